/*
 * Handles a finished web view load: it marks the bridge as loaded, stores the web view, adds it
 * visibly to the bridge's container if one is set, then passes the web view to the bridge's load
 * callback.
 */
package app.billboard

import android.view.View
import ir.tapsell.mediation.billboard.utils.webview.IllegalWebviewStateException
import app.core.runtime.runOnUiThread

class WebViewLoadHandler(private val owner: WebViewBridge) : (AdWebView) -> Unit {
    override fun invoke(webview: AdWebView) {
        // Only the first call made while LOADING is acted on; later calls are ignored.
        if (owner.state != LoadState.LOADING) return

        owner.state = LoadState.LOADED
        owner.adWebView = webview
        owner.container?.let { container ->
            val isShowing = owner.state
            if (isShowing != LoadState.LOADED) {
                owner.errorCallback?.invoke(IllegalWebviewStateException(isShowing.name, "show"))
            } else {
                // View changes are made on the UI thread, as Android requires for views.
                runOnUiThread {
                    owner.adWebView?.visibility = View.VISIBLE
                    owner.adWebView?.invalidate()
                    container.addView(owner.adWebView)
                }
            }
        }
        owner.loadCallback?.invoke(webview)
    }
}
