/*
 * Fixed settings for the background job that runs CallbackReportPosterTask: it needs a connected
 * network, makes at most two attempts and backs off exponentially from thirty seconds.
 */
package app.billboard

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import scheduling.WorkSpec
import util.Duration
import util.Durations.seconds
import ir.tapsell.mediation.billboard.tasks.CallbackReportPosterTask

object CallbackReportPosterTaskSpec : WorkSpec() {
    override val backoffDelay: Duration = seconds(30L)
    override val backoffPolicy: BackoffPolicy = BackoffPolicy.EXPONENTIAL
    override val maxAttempts: Int = 2
    override val networkType: NetworkType = NetworkType.CONNECTED
    override val workerClass = CallbackReportPosterTask::class
    override val taskName: String = "tapsell_billboard_callback_report_poster_task"
    /**
     * KEEP leaves already queued work under this task name in place and ignores the new request.
     */
    override val existingWorkPolicy: ExistingWorkPolicy = ExistingWorkPolicy.KEEP
}
