/*
 * Describes a single background run of the same ConfigFetchTask, also limited to connected
 * networks. It uses its own task name, so it can exist alongside the periodic job.
 */
package app.core.runtime

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.core.tasks.ConfigFetchTask
import util.seconds
import scheduling.WorkSpec

object OneTimeConfigFetchSpec : WorkSpec() {
    override val taskName = "tapsell_one_time_config_fetch_task"
    override val workerClass = ConfigFetchTask::class
    override val networkType = NetworkType.CONNECTED
    /**
     * With REPLACE, scheduling again cancels any pending run of this name and starts a new one.
     */
    override val existingWorkPolicy = ExistingWorkPolicy.REPLACE

    override val backoffPolicy = BackoffPolicy.EXPONENTIAL
    override val backoffDelay = 30L.seconds
    override val maxAttempts: Int = 2
}
