package adnetwork.request

import app.advertising.CompletionGate
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal class RemoveReportsCallback(
    private val reportManager: ReportManager,
    private val reports: List<Report>,
    private val reportQueue: CompletionGate,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        // Chunks are answered on parallel network threads: one removal at a time.
        synchronized(reportManager.reports) { reportManager.reports.removeAll(reports) }
        // This position is marked complete only after its reports leave the pending list.
        reportQueue.addCompleted(position)
    }
}
