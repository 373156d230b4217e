/*
 * A work spec whose getters return fixed values, except the repeat interval passed to the
 * constructor.
 */
package app.core.runtime

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.core.tasks.UserIdRequestTask
import scheduling.PeriodicWorkSpec
import util.Duration
import util.Durations
import kotlin.reflect.KClass

class PeriodicUserIdFetchWork(private val interval: Duration) : PeriodicWorkSpec() {
    override val repeatInterval: Duration get() = interval

    /**
     * The first run waits five minutes after scheduling; later runs follow the interval passed to
     * the constructor.
     */
    override val initialDelay: Duration get() = Durations.minutes(5)

    /**
     * With the KEEP existing policy, enqueuing again under this unique name leaves an already
     * scheduled fetch in place.
     */
    override val taskName: String get() = "tapsell_user_id_fetch_task"

    /**
     * WorkManager creates a new instance of this worker for each run.
     */
    override val workerClass: KClass<UserIdRequestTask>
        get() = UserIdRequestTask::class

    /**
     * With the exponential policy below, WorkManager doubles this delay on each retry: 30 s, 60 s,
     * 120 s and so on.
     */
    override val backoffDelay: Duration get() = Durations.seconds(30)

    override val maxAttempts: Int get() = 5

    override val backoffPolicy: BackoffPolicy get() = BackoffPolicy.EXPONENTIAL

    /**
     * Runs wait until the device has a network connection.
     */
    override val networkType: NetworkType get() = NetworkType.CONNECTED

    override val existingWorkPolicy: ExistingPeriodicWorkPolicy get() = ExistingPeriodicWorkPolicy.KEEP
}
