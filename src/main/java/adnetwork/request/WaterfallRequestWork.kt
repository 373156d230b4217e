/*
 * Work spec for the default-waterfalls request task, with the same settings as the report poster:
 * a connected network, a 30-second initial delay, maxAttempts of 5, exponential backoff, and KEEP
 * for existing queued work.
 */
package adnetwork.request

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.tasks.DefaultWaterfallsRequestTask
import kotlin.reflect.KClass
import util.Duration
import util.Durations
import scheduling.WorkSpec

internal object WaterfallRequestWork : WorkSpec() {
    override val taskName: String = "tapsell_default_waterfall_request_task"
    override val workerClass: KClass<*> = DefaultWaterfallsRequestTask::class
    override val networkType: NetworkType = NetworkType.CONNECTED
    override val maxAttempts: Int = 5
    override val backoffPolicy: BackoffPolicy = BackoffPolicy.EXPONENTIAL
    override val initialDelay: Duration = Durations.seconds(30L)
    override val existingWorkPolicy: ExistingWorkPolicy = ExistingWorkPolicy.KEEP
}
