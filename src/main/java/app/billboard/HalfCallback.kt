/*
 * When invoked, adds the given task to the owner's half-point list; if the element has no view
 * state, nothing is added.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.VideoRelativeCompleteTask

/** Arms the trigger on the video's half point. */
internal class HalfCallback(
    private val owner: VideoAdElement,
    private val callback: VideoRelativeCompleteTask
) : () -> Unit {
    override fun invoke() {
        owner.viewState()?.half?.add(callback)
    }
}
