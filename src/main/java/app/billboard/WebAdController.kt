/*
 * Billboard element that shows web content inside a FrameLayout. On show, it builds a WebView with
 * WebViewBuilder, wiring a controller with load, dismiss and ready actions, a load-failure handler
 * and a loaded action. It then wraps the result in a WebViewBridge, stores that in webSession and
 * loads loadUrl. Pause and resume call JavaScript functions through the bridge on the main scope,
 * and destroy terminates the bridge and clears it.
 */
package app.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.coroutines.launchTask
import dispatch.main.MainDispatchers
import billboard.element.AppearAction
import billboard.element.BillboardElement
import ir.tapsell.mediation.core.internal.TapsellException
import app.billboard.AdElementParams as AdParams

internal class WebAdController(
    params: AdParams,
    val loadUrl: String
) : BillboardElement(
    BillboardElement.ElementType.Webview, params.tag, params.adId, params.size, params.position, params.visibility,
    params.appearTime, params.disappearTime, params.mandatory, params.onClick, params.animation
) {

    /**
     * Null until showElement runs and again after destroyElement; the other lifecycle calls use
     * safe calls, so they do nothing while it is null.
     */
    var webSession: WebViewBridge? = null

    override fun createElementView(context: Context): View = FrameLayout(context)

    override fun showElement(context: Context, onAppeared: AppearAction) {
        // If the view is missing or is not a FrameLayout, completed stays false and the show is
        // reported as a failure.
        val layout = (view as? FrameLayout)
        var completed = false
        layout?.let { container ->
            WebViewBuilder(context).apply {
                api = WebviewAdController(
                    LoadWithContextAction(this@WebAdController, context),
                    DismissAdAction(this@WebAdController),
                    PlayableReadyAction()
                ).also { it.element = this@WebAdController }
                this.container = container
                loadFailureAction = JsLoadFailureHandler(this@WebAdController)
                appearAction = WebViewLoadedAction(this@WebAdController, onAppeared, container)
            }.let {
                WebViewBridge(it)
            }.also {
                // Assigned before load, so the loaded callback can find the bridge when it calls
                // Controller.start.
                webSession = it
            }.load(loadUrl)
            completed = true
        }
        if (!completed) {
            // OOps seems like the View is not initialized!
            // Something went wrong
            onShowFailure(TapsellException("View not created on `Appear` call."))
        }
    }

    /**
     * Constraints and hiding need no work for this element.
     */
    override fun applyElementConstraints(context: Context, constraintSet: ConstraintSet) = Unit

    override fun hideElement() = Unit

    override fun pauseElement() {
        MainDispatchers.scope.launchTask { webSession?.callFunction("Controller.pause") }
    }

    override fun resumeElement() {
        MainDispatchers.scope.launchTask { webSession?.callFunction("Controller.resume") }
    }

    override fun destroyElement() {
        webSession?.terminate()
        webSession = null
    }
}
