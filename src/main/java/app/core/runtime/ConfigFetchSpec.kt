/*
 * Describes a repeating background job that runs ConfigFetchTask only while a network connection
 * exists. The repeat interval comes from the constructor, and the flex window is fixed at five
 * minutes.
 */
package app.core.runtime

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.core.tasks.ConfigFetchTask
import util.Duration
import util.minutes
import util.seconds
import scheduling.PeriodicWorkSpec

class ConfigFetchSpec(private val interval: Duration) : PeriodicWorkSpec() {

    override val taskName = "tapsell_config_fetch_task"
    override val workerClass = ConfigFetchTask::class
    override val networkType = NetworkType.CONNECTED
    /**
     * With KEEP, an already scheduled job of the same name stays in place and this spec is
     * ignored.
     */
    override val existingWorkPolicy = ExistingPeriodicWorkPolicy.KEEP
    override val flexInterval: Duration get() = 5L.minutes
    override val repeatInterval: Duration get() = interval

    /**
     * Retries use an exponential policy, so the 30-second delay grows with each retry, up to five
     * attempts.
     */
    override val backoffPolicy = BackoffPolicy.EXPONENTIAL
    override val backoffDelay = 30L.seconds
    override val maxAttempts: Int = 5

}
