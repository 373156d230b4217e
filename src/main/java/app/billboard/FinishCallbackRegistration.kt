package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.VideoRelativeCompleteTask

internal class FinishCallbackRegistration(
    private val owner: VideoAdElement,
    private val callback: VideoRelativeCompleteTask
) : () -> Unit {

    override fun invoke() {
        // Without a view state the callback is dropped; otherwise it waits in the dismiss queue.
        owner.viewState()?.threeQuarter?.add(callback)
    }
}
