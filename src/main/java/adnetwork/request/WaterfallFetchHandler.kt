/*
 * Handles a fetched waterfall for one zone. It logs the waterfall's ad networks, stores it in the
 * persisted waterfall cache under the zone id, and removes and releases the zone's gate if one
 * exists. It then reports success to the retry handler.
 */
package adnetwork.request

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.MediatorNames
import logging.LogManager as TapsellLogger
import tasks.RetryHandler

internal class WaterfallFetchHandler(
    private val zoneId: String,
    private val waterfallHolder: WaterfallHolder,
    private val callback: RetryHandler
) : (Waterfall) -> Unit {
    override fun invoke(waterfall: Waterfall) {
        TapsellLogger.info(
            MediatorNames.mediator,
            MediatorNames.waterfall,
            "New waterfall was fetched",
            "zoneId" to zoneId,
            "waterfall" to waterfall.configs.map { it.adNetwork }
        )
        waterfallHolder.waterfallCache.put(zoneId, waterfall)
        // Wake up whoever is waiting for this zone's waterfall
        waterfallHolder.waterfallLatches.remove(zoneId)?.markReady()
        callback.onSuccess()
    }
}
