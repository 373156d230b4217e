/*
 * Small callbacks a web element hands to its web view: each turns a page or web view event into a
 * call on the element, its ad or its page.
 */
package app.billboard

import android.content.Context
import android.widget.FrameLayout
import billboard.element.AppearAction
import billboard.element.BillboardElement
import ir.tapsell.mediation.billboard.ad.draw.animation.applyAnimations
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException

/** A click the page reports: handled as a click on the element. */
class OnClickHandler(private val element: BillboardElement, private val context: Context) : (OnClick) -> Unit {
    override fun invoke(onClick: OnClick) = element.clickHandler.handleClick(context, element.adId, element.tag, onClick)
}

/** A show failure the page reports. */
class OnClickFailureHandler(private val element: BillboardElement) : (String) -> Unit {
    /**
     * The page's message is wrapped in an exception so it takes the same show-failure path as web
     * view errors.
     */
    override fun invoke(message: String) = element.onShowFailure(TapsellException(message))
}

/** A failure of the web view: the element's show failure. */
class ActionHandler(private val element: BillboardElement) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = element.onShowFailure(error)
}

/** The page has loaded: the element appears with its animations. */
class AppearHandler(
    private val element: BillboardElement,
    private val onAppeared: AppearAction,
    private val container: FrameLayout,
) : (AdWebView) -> Unit {
    override fun invoke(webView: AdWebView) {
        // The appear action runs before the element's animations are applied to the container
        // given at construction.
        onAppeared()
        applyAnimations(container, element.animation)
    }
}

/** The ad's mute toggle, passed to the page. */
class MutationHandler(private val element: WebViewAd) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // With no web view holder yet, the toggle does nothing; otherwise the page's toggleMute
        // function is called.
        element.webViewHolder?.callFunction("toggleMute")
    }
}
