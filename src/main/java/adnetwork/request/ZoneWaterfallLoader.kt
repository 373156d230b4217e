package adnetwork.request

import ir.tapsell.mediation.MediatorNames
import logging.LogManager
import util.InitGate

/**
 * Hands the zone's cached waterfall straight to the listener, or waits on the zone's shared gate
 * until one arrives. In both cases an update of the zone's waterfall is then scheduled.
 */
class ZoneWaterfallLoader(
  private val manager: WaterfallHolder,
  private val zoneId: String,
  private val requestId: String,
  private val requestParams: Map<String, Any>?,
  private val callback: WaterfallListener
) : () -> Unit {
  override fun invoke() {
    val waterfall = manager.waterfallCache[zoneId]
    if (waterfall != null) {
      callback.onWaterfall(waterfall)
    } else {
      LogManager.logger.warn(
        MediatorNames.mediator, MediatorNames.waterfall,
        "No waterfall was available in cache for requested zone id",
        "zoneId" to zoneId, "requestId" to requestId
      )
      // Delivers the waterfall once one becomes available for this zone
      val waterfall = manager.waterfallLatches.getOrPut(zoneId) { InitGate() }
      waterfall.runWhenReady(WaterfallCallback(manager, zoneId, callback))
    }
    // This runs after both branches, so the update is scheduled whether or not the waterfall was
    // already cached.
    manager.coreLifecycle.execute(
      WaterfallUpdateScheduler(
        manager,
        zoneId,
        requestId,
        requestParams
      )
    )
  }
}
