/*
 * Sends every dropped-call log to LogManager's logger at error level, with the details attached as
 * a key-value pair.
 */
package adnetwork.request

import logging.LogManager

/**
 * Logs a call the SDK had to drop: [uiMessage] says what was dropped, [details] why; [adNetwork]
 * is the log tag.
 */
fun logError(details: String, adNetwork: String, uiMessage: String) {
    LogManager.logger.error(adNetwork, uiMessage, "Details" to details)
}

/**
 * [logError] under the names its callers use.
 */
object ErrorLogger {
    /**
     * Both members forward to the top-level logError, keeping the same argument order.
     */
    fun log(details: String, tag: String, uiMessage: String) = logError(details, tag, uiMessage)

    /**
     * The fully qualified name is needed: inside this object, a bare logError would call this
     * member itself.
     */
    fun logError(details: String, tag: String, uiMessage: String) =
        adnetwork.request.logError(details, tag, uiMessage)
}
