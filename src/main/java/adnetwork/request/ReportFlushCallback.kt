/*
 * Ignores the list of booleans it receives and schedules ReportPosterWork on the report manager's
 * task scheduler.
 */
package adnetwork.request

import ir.tapsell.mediation.report.ReportManager

internal class ReportFlushCallback(
    private val reportManager: ReportManager
) : (List<Boolean>) -> Unit {
    override fun invoke(p1: List<Boolean>) {
        reportManager.taskScheduler.schedule(ReportPosterWork)
    }
}
