/*
 * Callable that, when invoked, passes an element-relative trigger's id, delay, binding, ad id and
 * callback to TriggerScheduler.scheduleWithDelay.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import app.billboard.EventBinding

internal class ElementRelativeTimingAction(
  private val owner: TriggerScheduler,
  private val trigger: TriggerTime,
  private val eventBinding: EventBinding,
  private val adId: String,
  private val onFinished: Runnable,
) : () -> Unit {
  /**
   * A trigger that is not ElementRelative makes this cast throw ClassCastException.
   */
  override fun invoke() {
    owner.scheduleWithDelay(trigger.triggerId, eventBinding, adId,
        (trigger as TriggerTime.ElementRelative).delay, onFinished)
  }
}
