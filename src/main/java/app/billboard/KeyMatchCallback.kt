package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.ElementRelativeTimingAction

internal class KeyMatchCallback(
    private val key: String,
    private val listener: ElementRelativeTimingAction,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // The listener runs only for the exact stored key; other keys are ignored.
        if (p1 == key) listener.invoke()
    }
}
