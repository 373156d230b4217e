// Stand-in for the ads' media hosts: GET /media/<name> answers the file of that name in the media
// folder beside the data file (stubs/server/media: a short video clip of one solid colour and an
// end page), 404 when there is none.
package server

import java.io.File

object MediaApi : Endpoint {
    private val types = mapOf("mp4" to "video/mp4", "html" to "text/html; charset=utf-8")

    override fun handles(method: String, path: String): Boolean = method == "GET" && path.startsWith("/media/")

    override fun answer(request: RecordedRequest, data: ServerData): Response {
        val file = File(ServerData.defaultFile.absoluteFile.parentFile, request.path.removePrefix("/"))
        if (!file.isFile) return Response.error(404, "no media ${request.path}")
        return Response(200, file.readBytes(), types[file.extension] ?: "application/octet-stream")
    }
}
