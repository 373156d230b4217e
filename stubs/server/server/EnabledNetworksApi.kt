// Stand-in for the mediation API's enabled ad networks (adnetwork/request/MediationApi.kt):
// GET api/v1/ad-network-app/enabled, sent with the app key header, answers the data file's
// adNetworks, each with the app key and id the app has on that network.
package server

import java.util.UUID

object EnabledNetworksApi : Endpoint {
    private const val ENABLED = "/api/v1/ad-network-app/enabled"

    /** Init timeout (ms) of a network listed by name only. */
    private const val DEFAULT_TIMEOUT = 10_000L

    override fun handles(method: String, path: String): Boolean = method == "GET" && path == ENABLED

    override fun answer(request: RecordedRequest, data: ServerData): Response {
        val key = request.header("app-id") ?: request.header("secret-key")
            ?: return Response.error(401, "no app key")
        if (key != data.appKey) return Response.error(403, "unknown app key $key")
        val networks = (data.json["adNetworks"] as? List<*>).orEmpty().map { network(it, key) }
        return Response.json(200, mapOf("adNets" to networks))
    }

    /**
     * A network given by name gets an app key and id of its own, fixed for the app's key; a network
     * given as an object keeps the fields it has.
     */
    fun network(entry: Any?, appKey: String): Map<String, Any?> {
        val given = entry as? Map<*, *> ?: mapOf("name" to entry)
        val name = given["name"].toString()
        return mapOf(
            "name" to name,
            "appKey" to (given["appKey"] ?: UUID.nameUUIDFromBytes("$appKey:$name:key".toByteArray()).toString()),
            "appId" to (given["appId"] ?: UUID.nameUUIDFromBytes("$appKey:$name:id".toByteArray()).toString()),
            "timeout" to (given["timeout"] ?: DEFAULT_TIMEOUT),
        )
    }
}
