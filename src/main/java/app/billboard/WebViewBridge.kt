/*
 * Holds a web view's collaborators and a load state, and gates loads and JS function calls on that
 * state. A load moves IDLE to LOADING and schedules its task on the UI thread, function calls run
 * only in LOADED, and requests made in the wrong state go to the error callback. terminate sets
 * TERMINATED and drops the nullable references, so later loads and calls only reach a null error
 * callback and nothing is reported.
 */
package app.billboard

import android.content.Context
import android.widget.FrameLayout
import app.core.runtime.runOnUiThread
import ir.tapsell.mediation.billboard.utils.webview.IllegalWebviewStateException

class WebViewBridge(builder: WebViewBuilder) {
    private var context: Context? = builder.context
    internal var adWebView: AdWebView? = null
    internal var jsInterface: NamedJsInterface? = builder.api
    internal var loadCallback: LoadCallback? = builder.appearAction
    internal var errorCallback: ErrorCallback? = builder.loadFailureAction
    internal var container: FrameLayout? = builder.container
    /**
     * errorHandler is a val, so terminate leaves it in place, unlike the nullable collaborators.
     */
    internal val errorHandler: ErrorHandler = builder.action
    internal var state: LoadState = LoadState.IDLE

    /**
     * Both handlers are built with this bridge itself.
     */
    internal val loadHandler = WebViewLoadHandler(this)
    private val jsHandler = JsCallHandler(this)

    fun terminate() {
        state = LoadState.TERMINATED
        // Clearing context makes any later load a no-op even if the state were IDLE again.
        context = null
        adWebView = null
        jsInterface = null
        loadCallback = null
        errorCallback = null
        container = null
    }

    /**
     * Only an IDLE bridge starts a load, which makes it LOADING, and the task runs through
     * runOnUiThread. A null context does nothing; any other state goes to the error callback with
     * the state name.
     */
    fun load(url: String) {
        if (state == LoadState.IDLE) {
            context?.let { context ->
                state = LoadState.LOADING
                runOnUiThread(
                    WebViewLoadTask(
                        webView = this@WebViewBridge,
                        context = context,
                        url = url
                    )
                )
            }
        } else errorCallback?.invoke(
            IllegalWebviewStateException(
                state.name,
                "load"
            )
        )
    }

    fun callFunction(functionName: String, vararg params: String) {
        if (state == LoadState.LOADED) {
            // In LOADED with no web view, the call is skipped without any error.
            adWebView?.evaluateFunction(
                name = functionName,
                params = *params
            )
        } else errorCallback?.invoke(
            IllegalWebviewStateException(
                state.name,
                "function execution"
            )
        )
    }
}
