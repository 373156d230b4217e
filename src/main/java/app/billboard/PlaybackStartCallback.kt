/*
 * Schedules a PlaybackStartTask on the owning element's current ExoPlayer, using the Start
 * position's delay and the completion task.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition
import ir.tapsell.mediation.billboard.ad.draw.timing.VideoRelativeCompleteTask

internal class PlaybackStartCallback(
    private val owner: VideoAdElement,
    private val position: PlaybackPosition,
    private val callback: VideoRelativeCompleteTask
) : () -> Unit {

    override fun invoke() {
        // Without a current player, nothing is scheduled.
        owner.currentPlayer()?.let { vs ->
            val pos = position as PlaybackPosition.Start
            AdViewState.schedule(vs.exoPlayer, PlaybackStartTask(pos.delay, callback))
        }
    }
}
