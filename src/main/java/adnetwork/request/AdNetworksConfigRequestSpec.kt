/*
 * Scheduling settings for the AdNetworksConfigRequestTask worker: it needs a connected network,
 * starts after a 30 second delay, and retries with exponential backoff with maxAttempts set to 5.
 */
package adnetwork.request

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask
import scheduling.WorkSpec
import util.Duration
import util.Durations
import kotlin.reflect.KClass

/**
 * WorkSpec is used for setting up the config task. It only specifies task's constraints,
 * policies, and configurations only.
 *
 */
object AdNetworksConfigRequestSpec : WorkSpec() {

    override val taskName: String get() = "tapsell_ad_networks_config_request_task"
    override val workerClass: KClass<*> get() = AdNetworksConfigRequestTask::class
    override val networkType: NetworkType get() = NetworkType.CONNECTED
    override val initialDelay: Duration get() = Durations.ofSeconds(30)
    /**
     * REPLACE is the WorkManager policy that cancels pending unique work with the same name and
     * enqueues the new request.
     */
    override val existingWorkPolicy: ExistingWorkPolicy get() = ExistingWorkPolicy.REPLACE
    override val backoffPolicy: BackoffPolicy get() = BackoffPolicy.EXPONENTIAL
    override val maxAttempts: Int get() = 5
}
