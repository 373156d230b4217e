/*
 * start ties sending to the storage's emissions; sendPending drains everything stored so far in
 * one pass.
 */
package sentrycore

import app.core.runtime.executeNetwork
import java.io.IOException
import logging.LogManager
import reactive.observe
import sentry.SentryCourier
import sentry.SentryLogHandler
import sentry.SentryLogStorage
import util.Durations

/**
 * Sends the stored error events once captures have paused for a second, each with the registered
 * providers' diagnostics in its `extra`. Events that fail are counted in a warning and dropped.
 */
class SchedulingController(
    private val courier: SentryCourier,
    private val logStorage: SentryLogStorage,
    private val reportDataCollector: ReportDataCollector,
) {
    fun start() {
        // Each debounced emission runs sendPending through executeNetwork; call start once, as
        // each call adds another listener.
        observe(logStorage.stored.debounce(SEND_DELAY)) { executeNetwork(::sendPending) }
    }

    @Synchronized
    fun sendPending() {
        val events = logStorage.takeAll()
        if (events.isEmpty()) return
        val diagnostics = reportDataCollector.collect()
        val unsent = events.count { event ->
            try {
                // Diagnostics are added last, so they win over an event key of the same name.
                !courier.send(event.copy(extra = event.extra + diagnostics))
            } catch (e: IOException) {
                // Counts as unsent; other exceptions are not caught.
                true
            }
        }
        if (unsent > 0) {
            LogManager.logger.warn(SentryLogHandler.TAG, "Error reports not sent", "Count" to unsent)
        }
    }

    private companion object {
        val SEND_DELAY = Durations.seconds(1)
    }
}
