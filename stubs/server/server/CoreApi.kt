// Stand-in for the mediation API's core endpoints (app/core/runtime/ConfigApi.kt):
// GET /api/v1/sdk-config and POST api/v1/user/info, both sent with the app key header.
package server

import java.util.UUID

object CoreApi : Endpoint {
    private const val CONFIG = "/api/v1/sdk-config"
    private const val USER_INFO = "/api/v1/user/info"

    override fun handles(method: String, path: String): Boolean =
        method == "GET" && path == CONFIG || method == "POST" && path == USER_INFO

    override fun answer(request: RecordedRequest, data: ServerData): Response {
        val key = request.header("app-id") ?: request.header("secret-key")
            ?: return Response.error(401, "no app key")
        if (key != data.appKey) return Response.error(403, "unknown app key $key")
        return when (request.path) {
            // The SDK keeps this map as its config; apiBaseUrl, sentryDsn and the SNTP hosts keep it
            // talking to this server.
            CONFIG -> Response.json(
                200,
                data.section("sdkConfig") + ("apiBaseUrl" to request.baseUrl) +
                    ("sentryDsn" to SentryIntake.dsn(request.baseUrl)) +
                    ("clockConfig" to mapOf("ntpHosts" to listOf(SntpResponder.shared.host))),
            )
            else -> userInfo(request)
        }
    }

    /** The same device (its Android id, else advertising id, else app set id) always gets the same user id. */
    private fun userInfo(request: RecordedRequest): Response {
        val device = deviceInfo(request.json()) ?: return Response.error(400, "no device info in body")
        println("[server] user info device $device")
        val deviceKey = listOf("androidId", "advertisingId", "appSetId")
            .firstNotNullOfOrNull { name -> (device[name] as? String)?.takeIf { it.isNotBlank() }?.let { "$name:$it" } }
            ?: return Response.error(400, "device info without androidId, advertisingId or appSetId")
        return Response.json(200, mapOf("userId" to UUID.nameUUIDFromBytes(deviceKey.toByteArray()).toString()))
    }

    /** The device info object: the body itself or the object in it that holds deviceOs. */
    private fun deviceInfo(body: Any?): Map<*, *>? = when {
        body !is Map<*, *> -> null
        body.containsKey("deviceOs") -> body
        else -> body.values.firstNotNullOfOrNull { deviceInfo(it) }
    }
}
