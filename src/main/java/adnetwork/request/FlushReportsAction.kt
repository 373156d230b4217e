package adnetwork.request

import ir.tapsell.mediation.report.ReportManager

/**
 * Schedules the report task on the report manager's scheduler.
 */
internal fun FlushReportsAction(reportManager: ReportManager) {
    // This only schedules the task. The reports go out when the scheduler runs it.
    reportManager.taskScheduler.scheduleTask(ReportTypes)
}
