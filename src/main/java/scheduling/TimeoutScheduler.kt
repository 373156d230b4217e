package scheduling

import Z3.RunnableScheduler
import a4.Launcher
import a4.StartToken
import java.util.concurrent.TimeUnit

class TimeoutScheduler @JvmOverloads constructor(
    private val scheduler: RunnableScheduler,
    private val launcher: Launcher,
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90),
) {
    private val lock = Any()
    private val pending = mutableMapOf<StartToken, Runnable>()

    private fun launchToken(token: StartToken) {
        launcher.launch(token, 3)
    }

    fun cancel(token: StartToken) {
        // The entry is taken under the lock, so only one caller gets the runnable to withdraw;
        // unknown tokens do nothing.
        val r = synchronized(lock) { pending.remove(token) }
        if (r != null) scheduler.remove(r)
    }

    fun schedule(token: StartToken) {
        val r = Runnable { launchToken(token) }
        synchronized(lock) { pending[token] = r }
        scheduler.postDelayed(timeoutMillis, r)
    }
}
