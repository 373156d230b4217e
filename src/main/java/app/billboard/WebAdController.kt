package app.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.coroutines.MainDispatchers
import app.coroutines.launchTask
import billboard.element.AppearAction
import ir.tapsell.mediation.core.internal.TapsellException

internal class WebAdController(
    params: AdParams,
    val loadUrl: String
) : AdViewBase(params) {

    var webSession: WebViewBridge? = null

    override fun createView(context: Context): View = FrameLayout(context)

    override fun appear(context: Context, onAppeared: AppearAction) {
        val layout = (view as? FrameLayout)
        // Stays false when view is null or not a FrameLayout, which leads to the failure path.
        var completed = false
        layout?.let { container ->
            WebViewBuilder(context).apply {
                api = WebviewAdController(
                    LoadWithContextAction(this@WebAdController, context),
                    RetryLoadAction(this@WebAdController),
                    PlayableReadyAction()
                )
                this.container = container
                loadFailureAction = JsLoadFailureHandler(this@WebAdController)
                loadedAction = WebViewLoadedAction(this@WebAdController, onAppeared, container)
            }.let {
                WebViewBridge(it)
            }.also {
                // Stored so that pause, resume, start and release reach this same bridge.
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
     * Nothing to constrain; the FrameLayout is used as created.
     */
    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) = Unit

    override fun onLayoutReady() = Unit

    override fun onPause() {
        MainDispatchers.scope.launchTask { webSession?.callFunction("Controller.pause") }
    }

    override fun onResume() {
        MainDispatchers.scope.launchTask { webSession?.callFunction("Controller.resume") }
    }

    /**
     * Terminate before clearing; later pause or resume calls then do nothing.
     */
    override fun releaseWebSession() {
        webSession?.terminate()
        webSession = null
    }
}
