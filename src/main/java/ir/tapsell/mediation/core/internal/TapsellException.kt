package ir.tapsell.mediation.core.internal

/**
 * The SDK's own failure; the cause, when given, keeps the original stack trace.
 */
open class TapsellException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
