package app.core.runtime

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.core.tasks.UserIdRequestTask
import task.WorkRequestBase
import util.Duration
import util.Durations
import kotlin.reflect.KClass

class UserIdFetchWork2(private val interval: Duration) : WorkRequestBase() {
    override fun getInterval(): Duration = interval

    /**
     * The first run waits five minutes after scheduling; later runs follow the interval passed to
     * the constructor.
     */
    override fun getInitialDelay(): Duration = Durations.minutes(5)

    /**
     * With the KEEP existing policy, enqueuing again under this unique name leaves an already
     * scheduled fetch in place.
     */
    override fun getUniqueName(): String = "tapsell_user_id_fetch_task"

    override val workerClass: KClass<UserIdRequestTask>
        get() = UserIdRequestTask::class

    override fun getMinimumBackoff(): Duration = Durations.seconds(30)

    override fun getMaxAttempts(): Int = 5

    override fun getBackoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

    override fun getNetworkType(): NetworkType = NetworkType.CONNECTED

    override fun getExistingPolicy(): ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP
}
