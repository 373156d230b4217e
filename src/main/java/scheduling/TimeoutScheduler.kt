package scheduling

import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.TimeUnit

class TimeoutScheduler @JvmOverloads constructor(
    private val scheduler: RunnableScheduler,
    private val launcher: WorkManagerImpl,
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90),
) {
    private val lock = Any()
    private val pending = mutableMapOf<StartStopToken, Runnable>()

    private fun stopOnTimeout(token: StartStopToken) {
        launcher.stopWork(token, 3)
    }

    fun cancel(token: StartStopToken) {
        // The entry is taken under the lock, so only one caller gets the runnable to withdraw;
        // unknown tokens do nothing.
        val r = synchronized(lock) { pending.remove(token) }
        if (r != null) scheduler.cancel(r)
    }

    fun schedule(token: StartStopToken) {
        val r = Runnable { stopOnTimeout(token) }
        // A runnable left from an earlier schedule of the token is withdrawn, so cancel reaches all.
        val old = synchronized(lock) { pending.put(token, r) }
        if (old != null) scheduler.cancel(old)
        scheduler.scheduleWithDelay(timeoutMillis, r)
    }
}

/** work-runtime 2.8.1 stops work without a stop reason, so [reason] is not passed on. */
private fun WorkManagerImpl.stopWork(token: StartStopToken, @Suppress("UNUSED_PARAMETER") reason: Int) = stopWork(token)
