/*
 * Callback run when the element's WebView has loaded. It logs success with the element tag,
 * signals that the element appeared, asks the page to start through the bridge on the main scope,
 * and applies the element's animations to the container.
 */
package app.billboard

import android.webkit.WebView
import android.widget.FrameLayout
import app.coroutines.launchTask
import dispatch.main.MainDispatchers
import logging.LogManager
import billboard.element.AppearAction
import ir.tapsell.mediation.billboard.BillboardNames
import ir.tapsell.mediation.billboard.ad.draw.animation.applyAnimations

internal class WebViewLoadedAction(
    private val controller: WebAdController,
    private val onAppeared: AppearAction,
    private val container: FrameLayout
) : (WebView) -> Unit {
    override fun invoke(it: WebView) {
        LogManager.logger.info(
            BillboardNames.billboard, BillboardNames.event,
            "Webview loaded successfully",
            "ElementTag" to controller.tag
        )
        onAppeared()
        // Because this is a safe call, nothing is sent if the session has already been cleared.
        MainDispatchers.scope.launchTask {
            controller.webSession?.callFunction("Controller.start")
        }
        applyAnimations(container, controller.animation)
    }
}
