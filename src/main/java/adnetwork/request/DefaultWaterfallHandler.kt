/*
 * Merges fetched default waterfalls into the holder's cache, releases requests that are waiting on
 * a newly filled zone, and then tells the RetryHandler to proceed.
 */
package adnetwork.request

import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.ad.waterfall.Waterfall
import logging.LogManager
import tasks.RetryHandler

class DefaultWaterfallHandler(
  private val manager: WaterfallHolder,
  private val onLoaded: RetryHandler
) : (Map<String, Waterfall>) -> Unit {
  override fun invoke(defaultWaterfalls: Map<String, Waterfall>) {
    LogManager.logger.info(
      MediatorNames.mediator,
      MediatorNames.waterfall,
      "Default waterfall was captured for all zones",
      "ZoneCount" to defaultWaterfalls.size
    )
    val waterfalls = manager.waterfallCache
    defaultWaterfalls
      .forEach {
        // A zone that is already cached keeps its waterfall, and any latch it has is left in
        // place.
        if (!waterfalls.containsKey(it.key)) {
          waterfalls[it.key] = it.value
          // Requests waiting for this zone's waterfall go on with it.
          manager.waterfallLatches.remove(it.key)?.markReady()
        }
      }
    // Called even when the map is empty.
    onLoaded.proceed()
  }
}
