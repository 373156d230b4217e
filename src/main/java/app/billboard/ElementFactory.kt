/*
 * Turns a parsed ad response into runtime elements. pages maps each page model, page builds that
 * page's elements and optional pause layout, and element picks one element class for each model
 * kind. The ad id is stamped on every element.
 */
package app.billboard

import ads.AdEvent
import android.graphics.Color
import billboard.element.BillboardElement
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.billboard.network.model.ElementModel

/** Builds an ad's pages and elements from their JSON models. */
object ElementFactory {

    /**
     * Keeps the models' order, so pages come out in response order.
     */
    fun pages(adId: String, models: List<AdResponseModel.PageModel>): List<AdEvent.Page<*, *, *>> =
        models.map { page(adId, it) }

    fun page(adId: String, model: AdResponseModel.PageModel): AdEvent.Page<*, *, *> =
        AdEvent.Page(
            model.tag,
            model.elements.map { element(adId, it) },
            model.backgroundColor.value,
            model.dismissTime,
            model.completeTime,
            model.pauseLayout?.let {
                // Built only when the model has a pause layout; its elements go through the same
                // element mapping with the same ad id.
                AdEvent.PauseLayout(it.appearTime, it.dismissTime, it.windowDimLevel, it.elements.map { e -> element(adId, e) })
            },
        )

    /**
     * The when has no else, so it must cover every ElementModel kind, and a new kind won't compile
     * until it gets a branch. Missing colours get defaults: icon tint and background are
     * transparent, progress is black on a transparent track, and the video shutter is black;
     * button colours stay null, so the text view keeps its own. Argument order differs per class:
     * the back button takes the ad id first and the tag fifth, the video takes appear time before
     * visibility and size later, and the web view gets the shared fields bundled in
     * AdElementParams.
     */
    fun element(adId: String, m: ElementModel): BillboardElement = when (m) {
        is ElementModel.Image -> ImageElement(
            m.tag, adId, m.size, m.position, m.visibility, m.appearTime, m.hideTime, m.mandatory, m.onClick,
            m.appearAnimations, m.url, m.placeholder, m.shape, m.contentScale,
        )
        is ElementModel.Button -> ButtonElement(
            m.tag, adId, m.size, m.position, m.visibility, m.appearTime, m.hideTime, m.mandatory, m.onClick,
            m.appearAnimations, m.text, m.bgColor?.value, m.txtColor?.value, m.txtFontName, m.textAlignment,
            m.txtSize, m.txtMaxLines, m.txtEllipsize, m.removeFontPadding, m.shape,
        )
        is ElementModel.Rectangle -> ColoredRectangleAd(
            m.tag, adId, m.size, m.position, m.visibility, m.appearTime, m.hideTime, m.mandatory, m.onClick,
            m.appearAnimations, m.backgroundColor.value, m.shape,
        )
        is ElementModel.Icon -> IconElement(
            m.tag, adId, m.size, m.position, m.visibility, m.appearTime, m.hideTime, m.mandatory, m.onClick,
            m.appearAnimations, m.name, m.alternateIconName, m.tintColor?.value ?: Color.TRANSPARENT,
            m.backgroundColor?.value ?: Color.TRANSPARENT, m.shape,
        )
        is ElementModel.DeviceBackButton -> BackButtonBillboardAd(
            adId, m.size, m.position, m.visibility, m.tag, m.appearTime, m.hideTime, m.mandatory, m.onClick,
        )
        is ElementModel.Progress -> ProgressElement(
            m.tag, adId, m.size, m.position, m.visibility, m.appearTime, m.hideTime, m.mandatory, m.onClick,
            m.progressColor?.value ?: Color.BLACK, m.trackColor?.value ?: Color.TRANSPARENT, m.styled, m.horizontal, m.fill,
        )
        is ElementModel.Video -> VideoAdElement(
            m.tag, adId, m.position, m.appearTime, m.visibility, m.hideTime, m.mandatory, m.onClick,
            m.appearAnimations, m.size, m.url, m.placeholder, m.shutterColor?.value ?: Color.BLACK,
            m.keepShutterVisibility, m.keepPlayerOnReset,
        )
        is ElementModel.Webview -> WebViewAd(
            AdElementParams(m.tag, adId, m.size, m.position, m.visibility, m.appearTime, m.hideTime, m.mandatory, m.onClick, m.appearAnimations),
            m.url, m.content,
        )
    }
}
