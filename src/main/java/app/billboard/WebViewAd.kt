/*
 * Represents a billboard element that shows its content in a web view. On show it builds a web
 * view bridge wired to click, action and appear handlers, keeps that bridge, and loads the URL
 * into the element's frame layout. Resume, pause and destroy are then forwarded to the same
 * bridge.
 */
package app.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import billboard.element.AppearAction
import billboard.element.BillboardElement
import ir.tapsell.mediation.core.internal.TapsellException

class WebViewAd(params: AdElementParams, val loadUrl: String, val loadContent: String) : BillboardElement(
    BillboardElement.ElementType.Webview, params.tag, params.adId, params.size, params.position, params.visibility,
    params.appearTime, params.disappearTime, params.mandatory, params.onClick, params.animation
) {

    lateinit var adMutationNotifier: AdActionDispatcher
    var webViewHolder: WebViewBridge? = null

    init {
        // Injection must come first, since adMutationNotifier is lateinit and reading it earlier
        // throws.
        component.inject(this)
        adMutationNotifier.enqueue(
            adId,
            MutationHandler(this)
        )
    }

    override fun applyElementConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun showElement(context: Context, onAppeared: AppearAction) {
        // Only a FrameLayout view, as made by createElementView, can host the web view; anything
        // else reports a show failure.
        val webViewContainer = view as? FrameLayout
        if (webViewContainer != null)
            WebViewBuilder(context).apply {
                api = BillboardJsInterface(
                    OnClickHandler(this@WebViewAd, context),
                    OnClickFailureHandler(this@WebViewAd)
                )
                container = webViewContainer
                action = ActionHandler(this@WebViewAd)
                appearAction = AppearHandler(this@WebViewAd, onAppeared, webViewContainer)
            }.run {
                WebViewBridge(this)
            }.also {
                webViewHolder = it
            }.load(loadUrl)
        else onShowFailure(TapsellException("View not created on `Appear` call."))
    }

    override fun resumeElement() {
        webViewHolder?.callFunction("resume")
    }

    override fun pauseElement() {
        webViewHolder?.callFunction("pause")
    }

    override fun hideElement() {
    }

    override fun createElementView(context: Context): View = FrameLayout(context)

    override fun destroyElement() {
        // Clearing the holder makes later resume and pause calls do nothing through the safe
        // calls.
        webViewHolder?.terminate()
        webViewHolder = null
    }

}
