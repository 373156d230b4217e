package adnetwork.request

import ir.tapsell.mediation.report.ReportManager

/**
 * Schedules the report task on the report manager's scheduler.
 */
internal class FlushReportsAction(private val reportManager: ReportManager) : (Boolean) -> Unit {
    override fun invoke(signal: Boolean) {
        // This only schedules the task. The reports go out when the scheduler runs it.
        reportManager.taskScheduler.scheduleTask(ReportPosterWork)
    }
}
