/*
 * Describes a one-off billboard config fetch using the same worker as the periodic spec, with a
 * 30-second delay, exponential backoff and a connected-network requirement.
 */
package app.billboard

import scheduling.WorkSpec
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import kotlin.reflect.KClass
import util.Duration
import util.Durations

internal object OneTimeConfigFetchSpec : WorkSpec() {
    override val initialDelay: Duration get() {
        return Durations.seconds(30L)
    }

    override val backoffPolicy: BackoffPolicy get() {
        return BackoffPolicy.EXPONENTIAL
    }

    /**
     * Allows two attempts, against five for the periodic fetch.
     */
    override val maxAttempts: Int get() {
        return 2
    }

    override val networkType: NetworkType get() {
        return NetworkType.CONNECTED
    }

    override val workerClass: KClass<*> get() {
        return BillboardConfigFetchTask::class
    }

    override val taskName: String get() {
        return "billboard_one_time_config_fetch_task"
    }

    /**
     * With REPLACE, WorkManager cancels any pending one-time work under this name and enqueues the
     * new request instead, so repeated requests leave a single fetch.
     */
    override val existingWorkPolicy: ExistingWorkPolicy get() {
        return ExistingWorkPolicy.REPLACE
    }
}
