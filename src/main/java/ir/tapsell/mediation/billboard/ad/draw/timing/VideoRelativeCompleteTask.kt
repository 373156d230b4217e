/*
 * Callable that schedules a video-relative trigger only when its playback position is Complete.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import app.billboard.EventBinding

internal class VideoRelativeCompleteTask(
  private val trigger: TriggerTime,
  private val owner: TriggerScheduler,
  private val eventBinding: EventBinding,
  private val adId: String,
  private val onFinished: Runnable,
) : () -> Unit {
  override fun invoke() {
    // Uses the Complete position's delay; any other position runs onFinished immediately, so the
    // caller is still notified. A trigger that is not VideoRelative throws on the cast.
    if ((trigger as TriggerTime.VideoRelative).position is TriggerTime.VideoRelative.PlaybackPosition.Complete) {
      owner.scheduleWithDelay(trigger.triggerId, eventBinding, adId,
          ((trigger as TriggerTime.VideoRelative).position as TriggerTime.VideoRelative.PlaybackPosition.Complete).delay, onFinished)
    } else {
      onFinished.run()
    }
  }
}
