/*
 * Top-level shortcuts onto the SDK's shared executors. The network executor takes plain and
 * delayed background work, the init executor takes delayed init work, and the timer executor takes
 * timer commands.
 */
package app.core.runtime

import util.Duration
import java.util.concurrent.ExecutorService

/**
 * Each accessor and helper forwards to the matching SdkExecutors executor, so replacing an
 * executor there changes every caller here.
 */
val networkExecutor: ExecutorService
    get() = SdkExecutors.networkExecutor

fun scheduleNetworkDelayed(delay: Duration, command: () -> Unit) {
    SdkExecutors.networkExecutor.scheduleDelayed(delay, command)
}

fun executeNetwork(command: () -> Unit) {
    SdkExecutors.networkExecutor.execute(command)
}

val initExecutor: ExecutorService
    get() = SdkExecutors.initExecutor

/**
 * Uses the init executor, not the network one, though its delay and command are the same as those
 * of scheduleNetworkDelayed.
 */
fun scheduleInitDelayed(delay: Duration, command: () -> Unit) {
    SdkExecutors.initExecutor.scheduleDelayed(delay, command)
}

fun executeTimer(command: () -> Unit) {
    SdkExecutors.timerExecutor.execute(command)
}
