/*
 * When run, adds the relative-complete task to the three-quarter list of the owning video
 * element's current view state.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.VideoRelativeCompleteTask

internal class ThreeQuarterCallback(
    private val owner: VideoAdElement,
    private val callback: VideoRelativeCompleteTask
) : () -> Unit {

    override fun invoke() {
        // Without a view state the callback is dropped; otherwise it waits in the three-quarter list.
        owner.viewState()?.threeQuarter?.add(callback)
    }
}
