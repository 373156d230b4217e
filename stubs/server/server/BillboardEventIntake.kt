// Stand-in for the billboard event host's intakes (app/billboard/CallbackReportApi.kt): POST
// api/v1/ad/events/gzip takes a list of ad events, POST api/v1/callback/report/gzip a list of
// callback reports; both bodies come gzipped (@GzipEncoding). Each item is logged.
package server

import java.util.zip.GZIPInputStream

object BillboardEventIntake : Endpoint {
    private const val EVENTS = "/api/v1/ad/events/gzip"
    private const val REPORTS = "/api/v1/callback/report/gzip"

    override fun handles(method: String, path: String): Boolean = method == "POST" && (path == EVENTS || path == REPORTS)

    override fun answer(request: RecordedRequest, data: ServerData): Response {
        if (request.header("content-encoding") != "gzip") return Response.error(400, "body is not gzipped")
        val items = unzippedJson(request) as? List<*> ?: return Response.error(400, "body is not a list")
        items.forEach {
            val item = it as? Map<*, *>
            if (request.path == EVENTS) {
                println("[server] ad event type=${item?.get("type")} ad=${item?.get("suggestionId")} id=${item?.get("id")}")
            } else {
                println("[server] callback report ad=${item?.get("suggestionId")} tag=${item?.get("tag")} success=${item?.get("success")}")
            }
        }
        return Response.json(200, mapOf("received" to items.size))
    }

    /** The request's gzipped body read as JSON. */
    fun unzippedJson(request: RecordedRequest): Any? =
        Json.parse(String(GZIPInputStream(request.body.inputStream()).readBytes(), Charsets.UTF_8))
}
