package app.core.runtime

/**
 * The SDK's background executors, one thread each. ThreadPoolsKt, [ThreadPools] and the helpers
 * imported under other names read them from here.
 */
object RequestStateHolder {
    val networkExecutor = NamedScheduledExecutor("network thread")

    val initExecutor = NamedScheduledExecutor("init thread")

    val timerExecutor = NamedScheduledExecutor("timer thread")
}
