/*
 * Error callback that passes the throwable unchanged to the bridge's errorHandler.
 */
package app.billboard

/** A failed call into the page, handed to the bridge's error handler. */
class JsCallHandler(private val bridge: WebViewBridge) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = bridge.errorHandler(error)
}
