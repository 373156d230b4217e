package app.billboard

import scheduler.PeriodicWorkSpec
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import kotlin.reflect.KClass
import util.Duration
import util.Durations

internal class BillboardConfigFetchSpec(private val interval: Duration) : PeriodicWorkSpec() {
    override fun getDelay(): Duration {
        return Durations.seconds(30L)
    }

    override fun getBackoffPolicy(): BackoffPolicy {
        return BackoffPolicy.EXPONENTIAL
    }

    /**
     * Up to five attempts, against two for the one-time fetch.
     */
    override fun getMaxAttempts(): Int {
        return 5
    }

    override fun getNetworkType(): NetworkType {
        return NetworkType.CONNECTED
    }

    override fun getTaskClass(): KClass<*> {
        return BillboardConfigFetchTask::class
    }

    override fun getName(): String {
        return "billboard_config_fetch_task"
    }

    /**
     * KEEP leaves an existing series untouched, so a new interval applies only after cancellation.
     */
    override fun getExistingPolicy(): ExistingPeriodicWorkPolicy {
        return ExistingPeriodicWorkPolicy.KEEP
    }

    /**
     * Each run may fall within the last 5 minutes of its interval.
     */
    override fun getFlexInterval(): Duration {
        return Durations.minutes(5L)
    }

    override fun getRepeatInterval(): Duration {
        return interval
    }
}
