// Stand-in for an ad's callback URLs (Callback.url, called by CallbackCallerTask): any GET under
// /callback/ is recorded (the server records every request) and answered 200.
package server

object CallbackTarget : Endpoint {
    override fun handles(method: String, path: String): Boolean = method == "GET" && path.startsWith("/callback/")

    override fun answer(request: RecordedRequest, data: ServerData): Response {
        println("[server] callback called: ${request.path}")
        return Response(200)
    }
}
