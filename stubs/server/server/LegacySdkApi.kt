// Stand-in for the older ad SDK's server (stubs/legacy-sdk WebServices, on the base URL its
// SettingsManager.BASE_URL_KEY preference gives, e.g. "<server>/legacy/"): GET legacy/sdk-config
// answers the SDK configuration of the appKey the query names: the data file's legacySdkConfig.
package server

import java.net.URLDecoder

object LegacySdkApi : Endpoint {
    private const val CONFIG = "/legacy/sdk-config"

    override fun handles(method: String, path: String): Boolean = method == "GET" && path == CONFIG

    /** Any app key the SDK was started with gets the data file's configuration. */
    override fun answer(request: RecordedRequest, data: ServerData): Response {
        val appKey = request.query.orEmpty().split("&").map { it.split("=", limit = 2) }
            .firstOrNull { it[0] == "appKey" }?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }
        if (appKey.isNullOrBlank()) return Response.error(400, "no appKey")
        return Response.json(200, data.section("legacySdkConfig"))
    }
}
