/*
 * Runs scheduled work on a named thread pool and logs any failure from a finished task together
 * with the thread name. After each run, afterExecute looks for a direct throwable first, then for
 * one hidden inside a completed Future. It reports what it finds through the shared logger.
 * scheduleDelayed is a shortcut that takes a Duration, and close disposes of the pool.
 */
package app.core.runtime

import concurrent.safeDispose
import ir.tapsell.mediation.core.CoreNames
import ir.tapsell.mediation.core.TapsellUnhandledException
import logging.LogManager
import util.Duration
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Scheduled executor identified by a thread name; exceptions thrown by its tasks are logged.
 */
open class NamedScheduledExecutor(val threadName: String, corePoolSize: Int = 1) :
    ScheduledThreadPoolExecutor(corePoolSize), AutoCloseable {
    /**
     * The superclass hook runs first, so subclass hooks still see each run.
     */
    override fun afterExecute(runnable: Runnable, t: Throwable?) {
        super.afterExecute(runnable, t)

        var thrownException = t
        // Tasks sent through schedule or submit are wrapped in a Future, so their exceptions never
        // reach t and must be read from the Future.
        if (thrownException == null && runnable is Future<*>) {
            try {
                // A periodic task stays not-done between runs, so only finished one-shot tasks are
                // checked here.
                if (runnable.isDone) {
                    // The unwrapped exception will be the cause in the ExecutionException.
                    runnable.get()
                }
            } catch (ce: CancellationException) {
                // A cancelled task is reported as a failure too.
                thrownException = ce
            } catch (ee: ExecutionException) {
                // The cause is the task's own exception; for example, an IllegalStateException
                // thrown inside the command is logged as that, not as the wrapper.
                thrownException = ee.cause
            } catch (ie: InterruptedException) {
                // The interrupt flag is restored, and nothing is logged for this case.
                Thread.currentThread().interrupt()
            }
        }

        // log the exception
        if (thrownException != null) {
            // The error is wrapped in the unhandled-exception type, and the thread name is
            // attached to the log entry.
            LogManager.logger.error(
                CoreNames.tapsell,
                message = "Unhandled exception occurred in Tapsell SDK",
                throwable = TapsellUnhandledException(thrownException),
                "Thread" to threadName,
            )
        }
    }

    override fun close() {
        this.safeDispose()
    }

    /**
     * The delay is converted to milliseconds; any finer precision in the Duration is dropped.
     */
    open fun scheduleDelayed(delay: Duration, command: () -> Unit) {
        super.schedule(command, delay.toMillis(), TimeUnit.MILLISECONDS)
    }
}
