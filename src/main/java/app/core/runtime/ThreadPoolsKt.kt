package app.core.runtime

import util.Duration
import java.util.concurrent.ExecutorService

/**
 * Each accessor and helper forwards to the matching RequestStateHolder executor, so replacing an
 * executor there changes every caller here.
 */
val networkExecutor: ExecutorService
    get() = RequestStateHolder.networkExecutor

fun scheduleNetworkDelayed(delay: Duration, command: () -> Unit) {
    RequestStateHolder.networkExecutor.scheduleDelayed(delay, command)
}

fun executeNetwork(command: () -> Unit) {
    RequestStateHolder.networkExecutor.execute(command)
}

val initExecutor: ExecutorService
    get() = RequestStateHolder.initExecutor

fun scheduleInitDelayed(delay: Duration, command: () -> Unit) {
    RequestStateHolder.initExecutor.scheduleDelayed(delay, command)
}

fun executeTimer(command: () -> Unit) {
    RequestStateHolder.timerExecutor.execute(command)
}
