package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition
import ir.tapsell.mediation.billboard.ad.draw.timing.VideoRelativeCompleteTask

class PlaybackStartCallback(
    private val owner: VideoAdElement,
    private val position: PlaybackPosition,
    private val callback: VideoRelativeCompleteTask
) : () -> Unit {

    override fun invoke() {
        owner.viewState()?.let { vs ->
            val pos = position as PlaybackPosition.Start
            VideoViewState.enqueueTrigger(vs.playbackQueue, PositionTrigger(pos.delay, callback))
        }
    }
}
