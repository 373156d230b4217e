/*
 * Describes a single-run job; TaskScheduler.enqueueUnique maps each member onto a
 * OneTimeWorkRequest builder setting.
 */
package scheduling

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import kotlin.reflect.KClass
import util.Duration

/**
 * A one-time unique work, as [TaskScheduler] builds and enqueues it.
 */
abstract class WorkSpec {
    /**
     * The unique work name, also the request's tag and the worker's `%task_name` input.
     */
    abstract val taskName: String
    abstract val workerClass: KClass<*>
    /**
     * Becomes the request's only constraint, the required network type.
     */
    abstract val networkType: NetworkType
    /**
     * Used with backoffDelay when the worker asks to retry.
     */
    abstract val backoffPolicy: BackoffPolicy

    /**
     * Null leaves WorkManager's default backoff delay.
     */
    open val backoffDelay: Duration? = null

    /**
     * Given to the worker as `%max_attempts_count`; a retry at the last attempt ends as failure.
     */
    abstract val maxAttempts: Int
    /**
     * Null adds no delay; otherwise it is set in milliseconds.
     */
    open val initialDelay: Duration? = null

    /**
     * Null means KEEP (see EnqueueUniquePeriodicWorkAction).
     */
    abstract val existingWorkPolicy: ExistingWorkPolicy?
}
