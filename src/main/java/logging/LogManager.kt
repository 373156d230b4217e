/*
 * A singleton over one SdkLogger that forwards every call to it. instance returns the object
 * itself for Java callers. The item calls return unsent items, which are delivered only when the
 * caller flushes them.
 */
package logging

/**
 * The SDK's one logging entry point. [logger] does the work; the calls here are the shorter
 * forms some callers use.
 */
object LogManager {
    val logger: SdkLogger = SdkLogger()

    val instance: LogManager get() = this

    val log: SdkLogger get() = logger

    fun trace(tag: String, message: String, vararg data: Pair<String, Any?>) =
        logger.trace(tag, message, *data)

    fun debug(tag: String, component: String, message: String, vararg data: Pair<String, Any?>) =
        logger.debug(tag, component, message, *data)

    fun info(tag: String, message: String, vararg data: Pair<String, Any?>) =
        logger.info(tag, message, *data)

    fun info(tag: String, component: String, message: String, vararg data: Pair<String, Any?>) =
        logger.info(tag, component, message, *data)

    fun logInfo(tag: String, message: String) = logger.info(tag, message)

    fun log(tag: String, message: String, vararg data: Pair<String, Any?>) =
        logger.log(tag, message, *data)

    fun warn(tag: String, message: String, vararg data: Pair<String, Any?>) =
        logger.warn(tag, message, *data)

    /**
     * w and e log only a tag and a message, with no data.
     */
    fun w(tag: String, message: String) = logger.warn(tag, message)

    fun error(tag: String, message: String, throwable: Throwable, vararg data: Pair<String, Any?>) =
        logger.error(tag, message, throwable, *data)

    fun error(tag: String, component: String, message: String, throwable: Throwable, vararg data: Pair<String, Any?>) =
        logger.error(tag, component, message, throwable, *data)

    fun e(tag: String, message: String) = logger.error(tag, message)

    /**
     * The three strings resolve to SdkLogger's tag–component–message error form, so sdkName
     * becomes the first tag and tag the second.
     */
    fun logError(sdkName: String, tag: String, message: String) = logger.error(sdkName, tag, message)

    /**
     * New items at the named level, to be filled and sent by the caller.
     */
    fun error(): SdkLogger.LogItem = logger.item(LogLevel.ERROR)

    /**
     * As with error(), nothing is logged until the returned item is sent, logged or flushed.
     */
    fun warnLog(): SdkLogger.LogItem = logger.item(LogLevel.WARN)

    fun infoLog(): SdkLogger.LogItem = logger.item(LogLevel.INFO)
}
