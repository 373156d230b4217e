/*
 * Callable whose invoke hands an element-relative trigger's id and delay, plus binding, ad id and
 * callback, to scheduleWithDelay.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import app.billboard.EventBinding

internal class ElementRelativeTimingTask(
  private val owner: TriggerScheduler,
  private val trigger: TriggerTime,
  private val eventBinding: EventBinding,
  private val adId: String,
  private val onFinished: Runnable,
) : () -> Unit {
  /**
   * The trigger must be ElementRelative, or the cast throws ClassCastException.
   */
  override fun invoke() {
    owner.scheduleWithDelay(trigger.triggerId, eventBinding, adId,
        (trigger as TriggerTime.ElementRelative).delay, onFinished)
  }
}
