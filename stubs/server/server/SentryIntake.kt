// Stand-in for the Sentry envelope intake the SDK's error reports go to (sentry/SentryCourier.kt):
// POST /api/{projectId}/envelope/ with an application/x-sentry-envelope body, the project and key
// of the DSN the envelope names.
package server

object SentryIntake : Endpoint {
    private val path = Regex("/api/([^/]+)/envelope/")

    /** The DSN that sends reports to the server at [baseUrl] ("http://127.0.0.1:PORT/"). */
    fun dsn(baseUrl: String): String = baseUrl.replace("://", "://stand-in@") + "1"

    override fun handles(method: String, path: String): Boolean = method == "POST" && this.path.matches(path)

    override fun answer(request: RecordedRequest, data: ServerData): Response {
        if (request.header("content-type")?.startsWith("application/x-sentry-envelope") != true) {
            return Response.error(415, "not an envelope: ${request.header("content-type")}")
        }
        // Envelope header, item header, item: one JSON line each.
        val lines = request.bodyText.trimEnd('\n').split('\n').map { Json.parse(it) as? Map<*, *> }
        val header = lines.firstOrNull() ?: return Response.error(400, "no envelope header")
        val itemHeader = lines.getOrNull(1) ?: return Response.error(400, "no item header")
        val item = lines.getOrNull(2) ?: return Response.error(400, "no item")
        val eventId = header["event_id"] as? String ?: return Response.error(400, "no event_id")
        val project = path.matchEntire(request.path)!!.groupValues[1]
        val dsnProject = (header["dsn"] as? String)?.substringAfterLast('/')
        if (dsnProject != project) return Response.error(403, "DSN project $dsnProject posted to project $project")
        // Only the first item is read, and it must be an event; Sentry's intake also takes several
        // items in one envelope and other item types, such as session or transaction.
        if (itemHeader["type"] != "event" || item["level"] == null) return Response.error(400, "not an event item")
        return Response.json(200, mapOf("id" to eventId))
    }
}
