/*
 * Sends each console message of the page to the SDK logger at debug level, with its source line
 * number.
 */
package app.billboard

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import ir.tapsell.mediation.billboard.BillboardNames
import logging.LogManager

/** Logs the page's console messages. */
internal class WebViewChromeClient(private val webView: AdWebView) : WebChromeClient() {
    override fun onConsoleMessage(message: ConsoleMessage): Boolean {
        LogManager.logger.debug(BillboardNames.billboard, BillboardNames.webview, message.message(), "Line" to message.lineNumber())
        // True marks the message as handled by this client.
        return true
    }
}
