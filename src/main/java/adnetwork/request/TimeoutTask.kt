/*
 * On timeout, each remaining id is added to the pending ids and reported to onFailure with a
 * timeout message and no sub-network responses.
 */
package adnetwork.request

internal class TimeoutTask(private val owner: AdNetworkRequestHandler) : () -> Unit {
    override fun invoke() {
        owner.remainingIds.forEach {
            owner.pendingIds.add(it)
            owner.onFailure(it, "Tapsell timeout", emptyList())
        }
    }
}
