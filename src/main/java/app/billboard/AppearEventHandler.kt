/*
 * Adapts an element-relative timing action to a callback that receives tags and filters them
 * against one stored key.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.ElementRelativeTimingAction

internal class AppearEventHandler(
    private val key: String,
    private val listener: ElementRelativeTimingAction,
) : (String) -> Unit {
    override fun invoke(tag: String) {
        // The listener runs only for the exact stored key; other keys are ignored.
        if (tag == key) listener.invoke()
    }
}
