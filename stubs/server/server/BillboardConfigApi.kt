// Stand-in for the billboard serve API's config (app/billboard/AdApi.kt): GET api/v1/configs/{appId},
// where appId is the app key the app has on the billboard network ("Tapsell" in adNetworks). It answers
// the data file's billboard.config with serveApiBaseUrl and eventApiBaseUrl set to this server.
package server

object BillboardConfigApi : Endpoint {
    private const val CONFIGS = "/api/v1/configs/"

    override fun handles(method: String, path: String): Boolean =
        method == "GET" && path.startsWith(CONFIGS) && path.length > CONFIGS.length

    override fun answer(request: RecordedRequest, data: ServerData): Response {
        val appId = request.path.removePrefix(CONFIGS)
        val known = (data.json["adNetworks"] as? List<*>).orEmpty()
            .map { EnabledNetworksApi.network(it, data.appKey) }
            .filter { it["name"] == "Tapsell" }
            .map { it["appKey"] }
        if (appId !in known) return Response.error(404, "unknown billboard app $appId")
        @Suppress("UNCHECKED_CAST")
        val config = data.section("billboard")["config"] as? Map<String, Any?> ?: emptyMap()
        return Response.json(
            200,
            config + ("serveApiBaseUrl" to request.baseUrl) + ("eventApiBaseUrl" to request.baseUrl),
        )
    }
}
