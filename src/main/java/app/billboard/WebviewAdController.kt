/*
 * Page scripts call these methods on a background thread of the web view. Each method wraps its
 * arguments in a callback object and posts it to the UI thread, so no element or UI state is
 * touched from the calling thread.
 */
package app.billboard

import android.webkit.JavascriptInterface
import app.core.runtime.runOnUiThread as runOnUi

/**
 * The interface a playable page reaches: its click, close and ready calls, each run on the UI
 * thread as the calls of [BillboardJsInterface] are.
 */
internal class WebviewAdController(
    val onClick: (IntentData) -> Unit,
    onClose: () -> Unit,
    val onReady: () -> Unit,
) : JavascriptBridge {

    /**
     * Page scripts reach this object under this global name.
     */
    override val name = "WebviewAdController"

    /** The web element whose page this is; a close dismisses its ad. */
    lateinit var element: WebAdController

    @JavascriptInterface
    fun click(actionType: String, uri: String, adId: String, title: String, trackingId: String) {
        runOnUi(WebviewClickCallback(actionType, uri, this, adId, title, trackingId))
    }

    @JavascriptInterface
    fun close() {
        runOnUi(WebviewClosedCallback(this))
    }

    @JavascriptInterface
    fun ready() {
        runOnUi(PlayableReadyCallback(this))
    }
}
