package app.billboard

import logging.LogManager
import ir.tapsell.mediation.billboard.BillboardNames.instance as BillboardNames

// Logs a failed callback report submission and passes the task's report back to its queue.
class ReportFailureHandler(private val owner: CallbackReportTask) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        val names = BillboardNames
        LogManager.logger.logError(
            names.getBillboard(),
            names.getCallback(),
            "Failure trying to send callback reports.",
            error
        )
        // After logging, the report goes back into the task's queue instead of being dropped.
        owner.queue.enqueue(owner.report)
    }
}
