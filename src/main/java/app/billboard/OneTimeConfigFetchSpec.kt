package app.billboard

import scheduler.WorkSpec
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import kotlin.reflect.KClass
import util.Duration
import util.Durations

/**
 * Single config fetch 30 s after scheduling, needing network, with at most two exponential-backoff
 * attempts.
 */
internal object OneTimeConfigFetchSpec : WorkSpec() {
    override fun getDelay(): Duration {
        return Durations.seconds(30L)
    }

    override fun getBackoffPolicy(): BackoffPolicy {
        return BackoffPolicy.EXPONENTIAL
    }

    override fun getMaxAttempts(): Int {
        return 2
    }

    override fun getNetworkType(): NetworkType {
        return NetworkType.CONNECTED
    }

    override fun getTaskClass(): KClass<*> {
        return BillboardConfigFetchTask::class
    }

    override fun getName(): String {
        return "billboard_one_time_config_fetch_task"
    }

    /**
     * Scheduling again replaces a pending run of this name, restarting its delay.
     */
    override fun getExistingWorkPolicy(): ExistingWorkPolicy {
        return ExistingWorkPolicy.REPLACE
    }
}
