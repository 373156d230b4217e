/*
 * Adapts an element-relative timing task to a callback that receives tags and acts for one stored
 * key.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.ElementRelativeTimingTask

internal class ClickEventHandler(
    private val key: String,
    private val action: ElementRelativeTimingTask,
) : (String) -> Unit {
    /**
     * Runs the click callback only for the exact stored key; others are ignored.
     */
    override fun invoke(tag: String) {
        if (tag == key) action()
    }
}
