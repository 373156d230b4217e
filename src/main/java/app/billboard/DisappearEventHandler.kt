/*
 * Runs the timing job only when the reported tag equals the key given at construction; any other
 * tag is ignored.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.ElementRelativeTimingJob

internal class DisappearEventHandler(
    private val key: String,
    private val action: ElementRelativeTimingJob,
) : (String) -> Unit {
    override fun invoke(tag: String) {
        if (tag == key) action()
    }
}
