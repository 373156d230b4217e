package ir.tapsell.mediation.core

/**
 * Wraps an exception that escaped an SDK task, so the log shows it came from the SDK's threads.
 */
class TapsellUnhandledException(cause: Throwable) : RuntimeException(cause)
