package app.billboard

import billboard.ReportFailureAction
import logging.LogManager
import ir.tapsell.mediation.billboard.BillboardNames.instance as BillboardNames

// Logs a failed callback report submission, then marks the failed chunk (its reports stay stored).
internal class ReportFailureHandler(private val owner: ReportFailureAction) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        val names = BillboardNames
        LogManager.logger.logError(
            names.getBillboard(),
            names.getCallback(),
            "Failure trying to send callback reports.",
            error
        )
        // After logging, the chunk is marked failed on the gate, so the task retries it.
        owner()
    }
}
