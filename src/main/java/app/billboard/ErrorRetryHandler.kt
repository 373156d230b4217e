/*
 * Logs a failed ad fetch, then reports it to the error listener once per unit in the shared
 * counter.
 */
package app.billboard

import app.load.AdErrorListener
import ir.tapsell.mediation.billboard.BillboardNames
import kotlin.jvm.internal.Ref
import logging.LogManager

class ErrorRetryHandler(private val counter: Ref.IntRef, private val logger: AdErrorListener) :
    (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        LogManager.logger.error(
            BillboardNames.instance.billboard,
            "Error trying to fetch new ads",
            throwable
        )
        // The counter is read at call time, and a count of zero or below reports nothing.
        repeat(counter.element) {
            logger.onError("Error trying to fetch new ads: ${throwable.message}")
        }
    }
}
