/*
 * Handles a failed waterfall fetch for one zone: it logs the error with the zone id, then calls
 * onFailure on the retry handler.
 */
package adnetwork.request

import ir.tapsell.mediation.MediatorNames
import logging.LogManager as TapsellLogger
import tasks.RetryHandler

internal class WaterfallFetchErrorHandler(private val zoneId: String, private val callback: RetryHandler) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        TapsellLogger.error(
            MediatorNames.mediator,
            MediatorNames.waterfall,
            "Error trying to fetch zoneId waterfall",
            error,
            "zoneId" to zoneId
        )
        callback.onFailure()
    }
}
