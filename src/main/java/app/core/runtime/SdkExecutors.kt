/*
 * Created together on first access to this object, each under its own name.
 */
package app.core.runtime

/**
 * The SDK's background executors, one thread each. The helpers of ThreadPoolsKt and [ThreadPools]
 * read them from here.
 */
object SdkExecutors {
    val networkExecutor = NamedScheduledExecutor("network thread")

    val initExecutor = NamedScheduledExecutor("init thread")

    val timerExecutor = NamedScheduledExecutor("timer thread")
}
