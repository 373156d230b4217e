/*
 * A completion action for a sent chunk of callback reports.
 */
package app.billboard

import ir.tapsell.mediation.billboard.BillboardNames
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import logging.LogManager

/**
 * Runs once a chunk of callback reports was accepted: logs it, then [onSuccess].
 */
internal class BillboardAction(
    private val reports: List<UrlCallbackReport>,
    private val onSuccess: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Only the chunk's size is logged, for example Count 5 for five reports; the reports
        // themselves are never logged.
        LogManager.logger.info(BillboardNames.billboard, BillboardNames.callback, "Callback reports were sent", "Count" to reports.size)
        // Runs after logging, so the log line is written even if onSuccess throws.
        onSuccess()
    }
}
