/*
 * Success callback for a sent report batch: it logs the count of reports per class, then calls
 * onComplete.
 */
package adnetwork.request

import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.report.Report
import logging.LogManager

internal class ReportBatchSendAction(
    val reports: List<Report>,
    val onComplete: RemoveReportsCallback,
) : () -> Unit {

    override fun invoke() {
        // Counts are grouped by simple class name, so reports of classes A, A and B log as {A=2,
        // B=1}.
        LogManager.logger.logEvent(
            MediatorNames.mediatorName, MediatorNames.reportName, "Reports were successfully sent.",
            "Count" to reports.groupBy { it::class.simpleName }
                .mapValues { (_, v) -> v.size },
        )
        onComplete()
    }
}
