/*
 * A no-argument task bound to one video element and one completion task; invoking it registers
 * that task for the element's quarter point.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.VideoRelativeCompleteTask

internal class QuarterCallback(
    private val owner: VideoAdElement,
    private val callback: VideoRelativeCompleteTask
) : () -> Unit {

    override fun invoke() {
        // Nothing happens when the element has no view state; otherwise the callback waits in the
        // quarter-point list.
        owner.viewState()?.quarter?.add(callback)
    }
}
