/*
 * Callable that forwards an ElementRelative trigger's id and delay, together with its binding, ad
 * id and callback, to scheduleWithDelay.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import app.billboard.EventBinding

internal class ElementRelativeTimingJob(
  private val owner: TriggerScheduler,
  private val trigger: TriggerTime,
  private val eventBinding: EventBinding,
  private val adId: String,
  private val onFinished: Runnable,
) : () -> Unit {
  /**
   * The cast below requires an ElementRelative trigger; any other subtype throws
   * ClassCastException.
   */
  override fun invoke() {
    owner.scheduleWithDelay(trigger.triggerId, eventBinding, adId,
        (trigger as TriggerTime.ElementRelative).delay, onFinished)
  }
}
