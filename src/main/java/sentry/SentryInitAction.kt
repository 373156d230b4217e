/*
 * An init step in the form of a plain function; its debug message carries Sentry's tag, which the
 * handler skips, so that message is never captured.
 */
package sentry

import ir.tapsell.mediation.sentry.SentryInitializer
import logging.LogManager

/**
 * Starts error reporting: sending first, then the log handler as a LogManager target, so every
 * error logged from then on is reported.
 */
class SentryInitAction(private val initializer: SentryInitializer) : () -> Unit {
    override fun invoke() {
        initializer.schedulingController.start()
        LogManager.logger.targets().add(initializer.sentryLogHandler)
        LogManager.logger.debug(SentryLogHandler.TAG, "Error reporting started")
    }
}
