/*
 * Exposes methods to JavaScript in a WebView under the bridge name BillboardJSInterface. Show
 * failures and clicks are posted to the UI thread, while show success is reported on a background
 * executor.
 */
package app.billboard

import app.core.runtime.executeNetwork as runInBackground
import app.core.runtime.runOnUiThread as runOnUi

internal class BillboardJsInterface(
    val onClick: OnClickHandler,
    val onFailure: OnClickFailureHandler
) : JavascriptBridge {

    override val name = JAVASCRIPT_INTERFACE_NAME

    /**
     * Built on first access by OnClickComponentProvider, which throws if the billboard component
     * or its Moshi instance is unavailable.
     */
    val onClickComponent = lazy(OnClickComponentProvider)

    /**
     * WebView calls JavascriptInterface methods on a background thread, which is why UI work is
     * posted with runOnUi.
     */
    @android.webkit.JavascriptInterface
    fun onAdShowFailure(message: String) {
        runOnUi(AdLoadFailureNotifier(this, message))
    }


    @android.webkit.JavascriptInterface
    fun onAdShowSuccess() {
        runInBackground(ShownSuccessReporter)
    }

    @android.webkit.JavascriptInterface
    fun click(elementId: String, onClick: String) {
        runOnUi(ClickInvoker(this, onClick, elementId))
    }

    private companion object {
        private const val JAVASCRIPT_INTERFACE_NAME = "BillboardJSInterface"
    }
}
