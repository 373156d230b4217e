package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.ElementRelativeTimingTask as ClickCallback

internal class KeyMatchInvokeAction(
    private val key: String,
    private val action: ClickCallback,
) : (String) -> Unit {
    /**
     * Runs the click callback only for the exact stored key; others are ignored.
     */
    override fun invoke(tag: String) {
        if (tag == key) action()
    }
}
