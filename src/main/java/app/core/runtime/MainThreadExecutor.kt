/*
 * Runs SDK work on Android's main thread, either at once or after a delay, as a
 * NamedScheduledExecutor named "ui thread". Both paths post through a Handler on the main looper.
 * They wrap the work so that any throwable is logged as a TapsellUnhandledException, tagged with
 * the thread name, instead of reaching the main thread's uncaught-exception handling.
 */
package app.core.runtime

import android.os.Handler
import android.os.Looper
import ir.tapsell.mediation.core.CoreNames
import ir.tapsell.mediation.core.TapsellUnhandledException
import logging.LogManager
import util.Duration

internal class MainThreadExecutor : NamedScheduledExecutor("ui thread") {
    override fun execute(command: Runnable) {
        // Each call makes a new Handler on the main looper. Posted commands share the main message
        // queue, so they run after the current main-thread message finishes.
        Handler(Looper.getMainLooper()).post {
            try {
                command.run()
            } catch (e: Throwable) {
                LogManager.logger.errorWithData(CoreNames.getTapsell(), "Unhandled exception occurred in Tapsell SDK", TapsellUnhandledException(e), "Thread" to threadName)
            }
        }
    }

    override fun scheduleDelayed(delay: Duration, f: () -> Unit) {
        // The delay is converted to milliseconds and counted from the moment of posting; the same
        // catch-and-log wrapper applies.
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                f()
            } catch (e: Throwable) {
                LogManager.logger.errorWithData(CoreNames.getTapsell(), "Unhandled exception occurred in Tapsell SDK", TapsellUnhandledException(e), "Thread" to threadName)
            }
        }, delay.toMillis())
    }
}
