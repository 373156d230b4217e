// Stand-in for the mediation API's session endpoint (sessioncore/SessionApi.kt):
// POST api/v1/session/end with the app key header and the ended session's id, number, flow and
// duration.
package server

object SessionApi : Endpoint {
    private const val END = "/api/v1/session/end"

    override fun handles(method: String, path: String): Boolean = method == "POST" && path == END

    override fun answer(request: RecordedRequest, data: ServerData): Response {
        val key = request.header("app-id") ?: request.header("secret-key")
            ?: return Response.error(401, "no app key")
        if (key != data.appKey) return Response.error(403, "unknown app key $key")
        val event = request.json() as? Map<*, *> ?: return Response.error(400, "no session event")
        val sessionId = event["sessionId"] as? String ?: return Response.error(400, "no sessionId")
        if (event["flow"] !is List<*> || event["duration"] !is Number) {
            return Response.error(400, "session event without flow or duration")
        }
        return Response.json(200, mapOf("sessionId" to sessionId))
    }
}
