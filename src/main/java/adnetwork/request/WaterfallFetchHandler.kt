package adnetwork.request

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.c_2
import logging.LogManager as TapsellLogger
import tasks.RetryHandler

internal class WaterfallFetchHandler(
    private val zoneId: String,
    private val waterfallHolder: WaterfallHolder,
    private val callback: RetryHandler
) : (Waterfall) -> Unit {
    override fun invoke(waterfall: Waterfall) {
        TapsellLogger.info(
            c_2.a.b(),
            c_2.a.g(),
            "New waterfall was fetched",
            "zoneId" to zoneId,
            "waterfall" to waterfall.d.map { it.a }
        )
        // Cache first, then signal. A waiter released by the latch reads the cache, so reversing
        // these could wake it before the waterfall is stored.
        waterfallHolder.waterfallCache.put(zoneId, waterfall)
        // Wake up whoever is waiting for this zone's waterfall
        waterfallHolder.waterfallLatches[zoneId]?.signal()
        // Success is reported only after waiters are released.
        callback.onSuccess()
    }
}
