/*
 * When invoked, this adds a video-relative completion task to the owning video element's current
 * listener set, if there is one.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.VideoRelativeCompleteTask

internal class CompleteCallback internal constructor(
    private val owner: VideoAdElement,
    private val action: VideoRelativeCompleteTask
) : () -> Unit {
    override fun invoke() {
        // Without a current player, the task is dropped rather than queued for later.
        owner.viewState()?.let { listeners ->
            listeners.completion.add(action)
        }
    }
}
