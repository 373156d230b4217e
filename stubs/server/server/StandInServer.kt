// Stand-in for the SDK's servers (mediation API, Sentry intake, billboard API, older SDK's API): an
// HTTP server on 127.0.0.1 with a free port that answers from its data file and the request,
// records every request and prints each as one "[server]" line.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StandInServer private constructor(val data: ServerData) {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val executor: ExecutorService = Executors.newCachedThreadPool { Thread(it, "stand-in-server").apply { isDaemon = true } }
    private val recorded = CopyOnWriteArrayList<RecordedRequest>()

    /** "http://127.0.0.1:PORT/" */
    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    /** Every request so far, in arrival order. */
    val requests: List<RecordedRequest> get() = recorded.toList()

    init {
        http.executor = executor
        http.createContext("/") { exchange -> exchange.use { serve(it) } }
    }

    private fun serve(exchange: HttpExchange) {
        val request = RecordedRequest(
            method = exchange.requestMethod,
            path = exchange.requestURI.rawPath,
            query = exchange.requestURI.rawQuery,
            headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.toList() }.toSortedMap(),
            body = exchange.requestBody.readBytes(),
        )
        recorded.add(request)
        val response = try {
            endpoints.firstOrNull { it.handles(request.method, request.path) }?.answer(request, data)
                ?: Response.error(404, "no endpoint for $request")
        } catch (e: Exception) {
            Response.error(500, e.toString())
        }
        val headers = request.headers.entries.joinToString(", ") { "${it.key}=${it.value.joinToString(",")}" }
        val body = if (request.body.isEmpty()) "" else " body=${request.body.size}B"
        val answer = if (response.contentType.startsWith("application/json")) String(response.body).take(160) else "${response.body.size}B"
        println("[server] $request {$headers}$body -> ${response.status} $answer")
        exchange.responseHeaders.add("Content-Type", response.contentType)
        exchange.sendResponseHeaders(response.status, if (response.body.isEmpty()) -1 else response.body.size.toLong())
        if (response.body.isNotEmpty()) exchange.responseBody.write(response.body)
    }

    fun stop() {
        http.stop(0)
        executor.shutdownNow()
    }

    companion object {
        /** The endpoint groups, first match answers. To add endpoints, add a file and a line here. */
        val endpoints: List<Endpoint> = listOf(
            CoreApi,
            EnabledNetworksApi,
            SentryIntake,
            SessionApi,
            WaterfallApi,
            ReportApi,
            BillboardConfigApi,
            BillboardAdApi,
            BillboardEventIntake,
            CallbackTarget,
            ImageApi,
            MediaApi,
            LegacySdkApi,
        )

        /** Starts a server answering from [dataFile] (default: [ServerData.defaultFile]). */
        fun start(dataFile: File? = null): StandInServer =
            StandInServer(ServerData.load(dataFile ?: ServerData.defaultFile)).also { it.http.start() }
    }
}
