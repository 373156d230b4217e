/*
 * Passes a send outcome to the retry handler: true calls onSuccess, while false logs an info
 * message and calls onFailure to schedule a retry.
 */
package adnetwork.request

import logging.LogManager as Logging
import tasks.RetryHandler
import ir.tapsell.mediation.MediatorNames

class ReportRetryCallback(
    private val reportSender: RetryHandler
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = when {
        value -> reportSender.onSuccess()
        else -> {
            Logging.logger.info(MediatorNames.mediator, MediatorNames.report, "Scheduling a retry for sending reports due to failure.")
            reportSender.onFailure()
        }
    }
}
