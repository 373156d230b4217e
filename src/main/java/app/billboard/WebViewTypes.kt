/*
 * Shared contracts of the web element code: what a JavaScript bridge exposes, the callback shapes,
 * and the fields a web element is built from.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

/** An object the page reaches under [name] (a JavaScript interface). */
interface JavascriptBridge {
    /**
     * The name the object is registered under with addJavascriptInterface, and so the global name
     * page scripts call it by.
     */
    val name: String
}

typealias NamedJsInterface = JavascriptBridge

/** Called with the web view once its page has loaded. */
typealias LoadCallback = (AdWebView) -> Unit

/** Called when the page cannot be loaded or a call into it fails. */
typealias ErrorCallback = (Throwable) -> Unit

/**
 * Same shape as ErrorCallback; WebViewLoadTask calls it only when no error callback is set.
 */
typealias ErrorHandler = (Throwable) -> Unit

/** The element fields of a web element, as the element base class takes them. */
data class AdElementParams(
    val tag: String,
    val adId: String,
    val size: Size,
    val position: Position,
    val visibility: Visibility,
    val appearTime: TriggerTime,
    val disappearTime: TriggerTime?,
    val mandatory: Boolean,
    val onClick: OnClick,
    val animation: List<Any>,
)

