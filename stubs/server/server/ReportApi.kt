// Stand-in for the mediation API's report intake (adnetwork/request/MediationApi.kt sendReport):
// POST api/v1/report, sent with the app key header and the time headers, takes one chunk of
// reports as a JSON list and logs each report's kind and id.
package server

object ReportApi : Endpoint {
    private const val REPORT = "/api/v1/report"

    override fun handles(method: String, path: String): Boolean = method == "POST" && path == REPORT

    override fun answer(request: RecordedRequest, data: ServerData): Response {
        val key = request.header("app-id") ?: request.header("secret-key")
            ?: return Response.error(401, "no app key")
        if (key != data.appKey) return Response.error(403, "unknown app key $key")
        if (request.header("time") == null) return Response.error(400, "no time header")
        val reports = request.json() as? List<*> ?: return Response.error(400, "body is not a list")
        reports.forEach {
            val report = it as? Map<*, *>
            println("[server] report type=${report?.get("type")} state=${report?.get("state")} id=${report?.get("id")} zone=${report?.get("zoneId")}")
        }
        println("[server] reports chunk of ${reports.size}, time=${request.header("time")}, " +
            "ntp-time=${request.header("ntp-time")}, google-ntp-time=${request.header("google-ntp-time")}")
        return Response.json(200, mapOf("received" to reports.size))
    }
}
