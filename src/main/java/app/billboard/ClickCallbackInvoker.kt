package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.VideoRelativeCompleteTask

internal class ClickCallbackInvoker(
    private val owner: VideoAdElement,
    private val callback: VideoRelativeCompleteTask
) : () -> Unit {

    override fun invoke() {
        // Nothing happens when the element has no view state; otherwise the callback waits in the
        // click queue.
        owner.viewState()?.quarter?.add(callback)
    }
}
