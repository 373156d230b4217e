/*
 * Describes the recurring background job that fetches billboard config: every getter returns a
 * fixed value except repeatInterval, which comes from the constructor. Whatever schedules the
 * PeriodicWorkSpec reads these values to build the request, so a caller only picks the interval.
 */
package app.billboard

import scheduling.PeriodicWorkSpec
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import kotlin.reflect.KClass
import util.Duration
import util.Durations

internal class BillboardConfigFetchSpec(private val interval: Duration) : PeriodicWorkSpec() {
    override val initialDelay: Duration get() {
        return Durations.seconds(30L)
    }

    override val backoffPolicy: BackoffPolicy get() {
        return BackoffPolicy.EXPONENTIAL
    }

    override val maxAttempts: Int get() {
        return 5
    }

    override val networkType: NetworkType get() {
        return NetworkType.CONNECTED
    }

    override val workerClass: KClass<*> get() {
        return BillboardConfigFetchTask::class
    }

    override val taskName: String get() {
        return "billboard_config_fetch_task"
    }

    /**
     * With KEEP, WorkManager leaves already-enqueued periodic work under this task name in place,
     * so building the spec again with a new interval does not replace a schedule that is already
     * running.
     */
    override val existingWorkPolicy: ExistingPeriodicWorkPolicy get() {
        return ExistingPeriodicWorkPolicy.KEEP
    }

    /**
     * WorkManager's flex window lets each run happen during the last five minutes of every repeat
     * interval, rather than at one exact moment.
     */
    override val flexInterval: Duration get() {
        return Durations.minutes(5L)
    }

    /**
     * Each getter builds its Duration on every access, except this one, which returns the value
     * passed to the constructor.
     */
    override val repeatInterval: Duration get() {
        return interval
    }
}
