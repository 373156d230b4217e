// Stand-in for the SDK's servers: what one endpoint group is, the request it gets and the answer
// it gives. Each group lives in its own file and is listed once in StandInServer.endpoints.
package server

/** One group of endpoints of the stand-in server. */
interface Endpoint {
    /** True when this group answers [method] on [path] (path without the query, from the root). */
    fun handles(method: String, path: String): Boolean

    /** The answer to [request], made from the [data] file and the request itself. */
    fun answer(request: RecordedRequest, data: ServerData): Response
}

/** A request as the server got it. Header names are lower case. */
class RecordedRequest(
    val method: String,
    val path: String,
    val query: String?,
    val headers: Map<String, List<String>>,
    val body: ByteArray,
) {
    /** The first value of header [name] (any case), or null. */
    fun header(name: String): String? = headers[name.lowercase()]?.firstOrNull()

    val bodyText: String get() = String(body, Charsets.UTF_8)

    /** The body read as JSON (maps, lists, strings, numbers as Double, booleans), or null. */
    fun json(): Any? = if (body.isEmpty()) null else Json.parse(bodyText)

    /** The base URL the client used to reach the server, from the Host header. */
    val baseUrl: String get() = "http://${header("host")}/"

    override fun toString(): String = "$method $path${query?.let { "?$it" } ?: ""}"
}

/** An answer: status, body bytes and their content type. */
class Response(
    val status: Int,
    val body: ByteArray = ByteArray(0),
    val contentType: String = "application/json",
) {
    companion object {
        /** [value] as a JSON body; whole numbers are written without a fraction. */
        fun json(status: Int, value: Any?) = Response(status, Json.write(value).toByteArray())

        fun error(status: Int, message: String) = json(status, mapOf("error" to message))
    }
}
