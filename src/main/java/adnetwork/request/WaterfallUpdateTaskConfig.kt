/*
 * Describes the scheduled waterfall update work. WaterfallUpdateTask runs after a 30-minute
 * initial delay and only on a connected network, with exponential backoff and up to 3 attempts. It
 * runs under a fixed name, and its REPLACE policy makes a new enqueue replace any pending work.
 */
package adnetwork.request

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import ir.tapsell.mediation.tasks.WaterfallUpdateTask
import kotlin.reflect.KClass
import scheduling.WorkSpec
import util.Duration
import util.Durations.minutes

object WaterfallUpdateTaskConfig : WorkSpec() {

    override val initialDelay: Duration = minutes(30L)

    override val backoffPolicy: BackoffPolicy = BackoffPolicy.EXPONENTIAL

    override val maxAttempts: Int = 3

    override val networkType: NetworkType = NetworkType.CONNECTED

    override val workerClass: KClass<out ListenableWorker> = WaterfallUpdateTask::class

    override val taskName: String = "tapsell_waterfall_update_task"

    override val existingWorkPolicy: ExistingWorkPolicy = ExistingWorkPolicy.REPLACE
}
