/*
 * Describes a background job that runs CallbackCallerTask only on a connected network, retrying
 * with exponential backoff that starts at thirty seconds. The attempt limit comes from the
 * constructor, and equality and hashing use only that count, so two specs with the same count are
 * equal.
 */
package app.billboard

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import scheduling.WorkSpec
import util.Duration
import util.Durations.seconds
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask

internal class CallbackCallerTaskSpec(private val retryCount: Int) : WorkSpec() {

    override val backoffDelay: Duration = seconds(30L)
    override val backoffPolicy: BackoffPolicy = BackoffPolicy.EXPONENTIAL
    override val maxAttempts: Int = retryCount
    override val networkType: NetworkType = NetworkType.CONNECTED
    override val workerClass = CallbackCallerTask::class
    override val taskName: String = "tapsell_billboard_callback_caller_task"
    /**
     * APPEND_OR_REPLACE queues a new request after pending work under the same task name instead
     * of dropping it.
     */
    override val existingWorkPolicy = ExistingWorkPolicy.APPEND_OR_REPLACE

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallbackCallerTaskSpec) return false
        return retryCount == other.retryCount
    }

    override fun hashCode(): Int = retryCount.hashCode()

    override fun toString(): String = "Options(retryCount=$retryCount)"
}
