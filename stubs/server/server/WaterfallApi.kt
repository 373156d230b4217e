// Stand-in for the mediation API's waterfalls (adnetwork/request/MediationApi.kt), both sent with
// the app key header: POST api/v1/waterfall/default answers every zone of the data file, POST
// api/v1/waterfall/zone/{zoneId} (header request-id) the one zone. A zone's waterfall lists its
// networks in the data file's order; gapTime, timeout and ttl (ms) come from the zone, else from
// the data file's "waterfall" section.
package server

import java.util.UUID

object WaterfallApi : Endpoint {
    private const val DEFAULT = "/api/v1/waterfall/default"
    private const val ZONE = "/api/v1/waterfall/zone/"

    override fun handles(method: String, path: String): Boolean =
        method == "POST" && (path == DEFAULT || path.startsWith(ZONE) && path.length > ZONE.length)

    override fun answer(request: RecordedRequest, data: ServerData): Response {
        val key = request.header("app-id") ?: request.header("secret-key")
            ?: return Response.error(401, "no app key")
        if (key != data.appKey) return Response.error(403, "unknown app key $key")
        if (request.json() !is Map<*, *>) return Response.error(400, "no waterfall request in body")
        val zones = data.section("zones")
        if (request.path == DEFAULT) {
            return Response.json(200, zones.mapValues { (zoneId, zone) -> waterfall(zoneId, zone, data, null) })
        }
        val zoneId = request.path.removePrefix(ZONE)
        val requestId = request.header("request-id") ?: return Response.error(400, "no request-id header")
        val zone = zones[zoneId] ?: return Response.error(404, "unknown zone $zoneId")
        return Response.json(200, waterfall(zoneId, zone, data, requestId))
    }

    /**
     * The zone's waterfall response: its networks in order, each with a zone id of its own on that
     * network. A zone request gets a waterfall id of its own; the default one is the zone's.
     */
    private fun waterfall(zoneId: String, zone: Any?, data: ServerData, requestId: String?): Map<String, Any?> {
        val settings = zone as? Map<*, *> ?: emptyMap<String, Any?>()
        val defaults = data.section("waterfall")
        fun setting(name: String) = settings[name] ?: defaults[name]
        val networks = (settings["networks"] as? List<*>).orEmpty().map { network ->
            mapOf(
                "adNetwork" to network.toString(),
                "zoneId" to UUID.nameUUIDFromBytes("$zoneId:$network".toByteArray()).toString(),
                "gapTime" to setting("gapTime"),
                "timeout" to setting("timeout"),
            )
        }
        return mapOf(
            "adType" to settings["adType"],
            "waterfallId" to UUID.nameUUIDFromBytes("$zoneId:${requestId ?: "default"}".toByteArray()).toString(),
            "waterfall" to networks,
            "ttl" to setting("ttl"),
        )
    }
}
