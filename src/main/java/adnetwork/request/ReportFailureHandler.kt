package adnetwork.request

import ir.tapsell.mediation.MediatorNames
import logging.LogManager

internal class ReportFailureHandler(
    val retryAction: ReportBatchFailureAction,
) : (Throwable) -> Unit {

    /**
     * Logs the failure, then calls addFailed with the retry index.
     */
    override fun invoke(e: Throwable) {
        LogManager.logger.error(
            MediatorNames.mediatorName, MediatorNames.reportName, "Failure trying to send ad reports.", e
        )
        with(retryAction) { scheduler.addFailed(retryIndex) }
    }
}
