/*
 * Work spec for the report-posting task. It needs a connected network and starts after a 30-second
 * initial delay. It sets maxAttempts to 5 and uses exponential backoff. With the KEEP policy,
 * already queued work under the same task name stays in place and is not replaced.
 */
package adnetwork.request

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.tasks.ReportPosterTask
import kotlin.reflect.KClass
import util.Duration
import util.Durations
import scheduling.WorkSpec

internal object ReportPosterWork : WorkSpec() {
    override val taskName: String = "tapsell_report_poster_task"
    override val workerClass: KClass<*> = ReportPosterTask::class
    override val networkType: NetworkType = NetworkType.CONNECTED
    override val maxAttempts: Int = 5
    override val backoffPolicy: BackoffPolicy = BackoffPolicy.EXPONENTIAL
    override val initialDelay: Duration = Durations.seconds(30L)
    override val existingWorkPolicy: ExistingWorkPolicy = ExistingWorkPolicy.KEEP
}
