/*
 * A callable that reads the holder's config and its waterfall cache each time it runs, and may
 * hand WaterfallRequestWork to the holder's task scheduler.
 */
package adnetwork.request

import ir.tapsell.mediation.core.LogSettings

/**
 * Only schedules WaterfallRequestWork. It neither waits for the work nor reads its result.
 */
class DefaultWaterfallsScheduler(
  private val manager: WaterfallHolder
) : () -> Unit {
  override fun invoke() {
    // Schedules a waterfall request only when not disabled and nothing is cached yet
    if (!(LogSettings.forConfig(manager.tapsellConfig).isDisabled || manager.waterfallCache.isNotEmpty())) {
      // This class keeps no flag, so invoking it again while the cache is still empty schedules
      // the work again.
      manager.taskScheduler.schedule(WaterfallRequestWork)
    }
  }
}
