/*
 * Maps a video playback position to the callback object for that point and posts it to the UI
 * thread, passing along the element and the completion notifier.
 */
package app.billboard

import app.core.runtime.runOnUiThread as execute
import ir.tapsell.mediation.billboard.ad.draw.timing.Half
import ir.tapsell.mediation.billboard.ad.draw.timing.Quarter
import ir.tapsell.mediation.billboard.ad.draw.timing.ThreeQuarter
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.timing.VideoRelativeCompleteTask

internal class PlaybackTriggerAction(
    private val position: TriggerTime.VideoRelative.PlaybackPosition,
    private val element: VideoAdElement,
    private val notifier: VideoRelativeCompleteTask
) : () -> Unit {

    override fun invoke() {
        // Complete and Start are matched by type, and Start also receives the position itself.
        // Quarter, Half and ThreeQuarter are matched by equality, and any other position posts
        // nothing.
        when {
            position is TriggerTime.VideoRelative.PlaybackPosition.Complete ->
                execute(CompleteCallback(element, notifier))
            position == Quarter ->
                execute(QuarterCallback(element, notifier))
            position == Half ->
                execute(HalfCallback(element, notifier))
            position is TriggerTime.VideoRelative.PlaybackPosition.Start ->
                execute(PlaybackStartCallback(element, position, notifier))
            position == ThreeQuarter ->
                execute(ThreeQuarterCallback(element, notifier))
        }
    }
}
