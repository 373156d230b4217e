package adnetwork.request

/**
 * Pending and loaded requests keep insertion order because both are LinkedHashMaps.
 */
class RequestStateStore(val requestStateHolder: RequestStateHolder) {
    val pendingRequests = linkedMapOf<String, SubRequestState>()

    val loadedRequests = linkedMapOf<String, SubRequestState>()
}
