package ir.tapsell.mediation.core.utils.common

/**
 * A call answered with a non-2xx status.
 */
class NetworkFailureResponseException(code: Int, message: String) : Exception("$code - $message")
