/*
 * Turns a boolean send result into a retry decision. True marks the handler as successful, while
 * false logs the failure and asks the handler to retry.
 */
package app.billboard

import ir.tapsell.mediation.billboard.BillboardNames
import logging.LogManager
import tasks.RetryHandler

class RetryOnResultCallback internal constructor(
    private val retryHandler: RetryHandler
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // A true result counts as success and is not logged.
        if (result) {
            retryHandler.success()
        } else {
            LogManager.info(
                BillboardNames.billboard,
                BillboardNames.callback,
                "Scheduling a retry for sending callback reports due to failure."
            )
            retryHandler.retry()
        }
    }
}
