package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.ElementRelativeTimingAction as c_2

internal class KeyMatchCallback(
    private val key: String,
    private val listener: c_2,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // The listener runs only for the exact stored key; other keys are ignored.
        if (p1 == key) listener.invoke()
    }
}
