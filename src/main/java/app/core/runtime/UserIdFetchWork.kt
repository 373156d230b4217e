/*
 * Work spec for the one-time user-id request task. It runs UserIdRequestTask 30 seconds after
 * being enqueued, only while a network connection is available, with exponential backoff between
 * retries. Enqueueing it again under its task name replaces any existing job.
 */
package app.core.runtime

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.core.tasks.UserIdRequestTask
import kotlin.reflect.KClass
import scheduling.WorkSpec
import util.Duration
import util.Durations.seconds

object UserIdFetchWork : WorkSpec() {

    override val initialDelay: Duration
        get() = seconds(30L)

    override val backoffPolicy: BackoffPolicy
        get() = BackoffPolicy.EXPONENTIAL

    /**
     * The value 6 is exposed as maxAttempts for whatever code reads this spec. Nothing here
     * applies the limit itself.
     */
    override val maxAttempts: Int
        get() = 6

    override val networkType: NetworkType
        get() = NetworkType.CONNECTED

    override val workerClass: KClass<out UserIdRequestTask>
        get() = UserIdRequestTask::class

    override val taskName: String
        get() = "tapsell_user_id_fetch_one_time_task"

    /**
     * Under REPLACE, enqueueing under taskName cancels any pending or running job with that name
     * and queues the new one. Because the value is non-null, the KEEP fallback in
     * EnqueueUniquePeriodicWorkAction never applies to this spec.
     */
    override val existingWorkPolicy: ExistingWorkPolicy
        get() = ExistingWorkPolicy.REPLACE
}
