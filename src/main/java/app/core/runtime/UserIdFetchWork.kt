package app.core.runtime

import Z3.a_2
import Z3.i_2
import Z3.w_2
import ir.tapsell.mediation.core.tasks.UserIdRequestTask
import kotlin.reflect.KClass
import scheduling.WorkSpec
import util.Duration
import time.seconds

/**
 * Runs after 30 seconds on a CONNECTED network, with EXPONENTIAL backoff and at most 6 attempts.
 */
object UserIdFetchWork : WorkSpec() {

    override val delay: Duration
        get() = seconds(30L)

    override val backoffPolicy: a_2
        get() = a_2.EXPONENTIAL

    override val maxAttempts: Int
        get() = 6

    override val networkType: w_2
        get() = w_2.CONNECTED

    override val workerClass: KClass<out UserIdRequestTask>
        get() = UserIdRequestTask::class

    override val uniqueName: String
        get() = "tapsell_user_id_fetch_one_time_task"

    /**
     * Uses REPLACE, unlike the KEEP fallback for specs with no policy.
     */
    override val existingPolicy: i_2
        get() = i_2.REPLACE
}
