/*
 * Describes a repeating job; TaskScheduler.schedule turns each member into the matching
 * PeriodicWorkRequest setting.
 */
package scheduling

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import kotlin.reflect.KClass
import util.Duration

/**
 * A periodic unique work, as [TaskScheduler] builds and enqueues it. The members mean what they
 * mean in [WorkSpec].
 */
abstract class PeriodicWorkSpec {
    abstract val taskName: String
    abstract val workerClass: KClass<*>
    abstract val networkType: NetworkType
    abstract val backoffPolicy: BackoffPolicy
    open val backoffDelay: Duration? = null
    abstract val maxAttempts: Int
    open val initialDelay: Duration? = null
    /**
     * The period between runs, passed to the builder in milliseconds.
     */
    abstract val repeatInterval: Duration

    /**
     * Null lets a run fall anywhere in its interval.
     */
    open val flexInterval: Duration? = null
    /**
     * Decides what happens when work with the same taskName is already enqueued.
     */
    abstract val existingWorkPolicy: ExistingPeriodicWorkPolicy
}
