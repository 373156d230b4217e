/*
 * Each invoke builds a fresh web view and loads the page into it, so running the task twice gives
 * two separate views.
 */
package app.billboard

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import ir.tapsell.mediation.core.internal.TapsellException

/**
 * Makes the bridge's web view, gives the page its interface and loads [url]; a finished page goes
 * to the bridge's load handler, a failed main frame fails the bridge and goes to its error
 * callback, or to its error handler when it has none.
 */
class WebViewLoadTask(private val webView: WebViewBridge, private val context: Context, private val url: String) : () -> Unit {
    @SuppressLint("JavascriptInterface")
    override fun invoke() {
        val view = AdWebView(context)
        // Registered before loadUrl, so the page's scripts can reach the interface from the first
        // load; with no interface set, none is added.
        webView.jsInterface?.let { view.addJavascriptInterface(it, it.name) }
        view.webViewClient = object : WebViewClient() {
            override fun onPageFinished(page: WebView, loadedUrl: String?) {
                webView.loadHandler(view)
            }

            override fun onReceivedError(page: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Errors for subresources such as images or scripts are ignored; only a failure of
                // the page document itself fails the load.
                if (!request.isForMainFrame) return
                // Set before the callbacks run, so they already see the bridge as failed.
                webView.state = LoadState.FAILED
                val failure = TapsellException("Webview failed to load: ${error.description}")
                webView.errorCallback?.invoke(failure) ?: webView.errorHandler(failure)
            }
        }
        view.loadUrl(url)
    }
}
