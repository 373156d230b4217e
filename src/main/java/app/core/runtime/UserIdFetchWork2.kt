package app.core.runtime

import Z3.a_2
import Z3.h_2
import Z3.w_2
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

    override fun getBackoffPolicy(): a_2 = a_2.EXPONENTIAL

    override fun getNetworkType(): w_2 = w_2.CONNECTED

    override fun getExistingPolicy(): h_2 = h_2.KEEP
}
