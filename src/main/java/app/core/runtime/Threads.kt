/*
 * Entry points for running work off and on the main thread. ThreadPools and the execute extension
 * hand tasks to the network executor, and runOnUiThread goes through one shared
 * MainThreadExecutor. newExecutorService builds an unbounded pool whose SynchronousQueue holds no
 * tasks, so each call gets an idle or new thread; with no core threads, all of them can expire.
 */
package app.core.runtime

import util.Duration
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Background work runs on the network executor (see ThreadPoolsKt); [defaultExecutor] is the
 * timer executor that timers and debouncers schedule on.
 */
object ThreadPools {
    fun execute(task: () -> Unit) = executeNetwork(task)

    fun schedule(delay: Duration, task: () -> Unit) = scheduleNetworkDelayed(delay, task)

    /**
     * Returns the same executor that executeTimer in ThreadPoolsKt posts to.
     */
    fun defaultExecutor(): NamedScheduledExecutor = SdkExecutors.timerExecutor
}

/**
 * Extension form of [executeNetwork]: runs this task on the background executor.
 */
fun (() -> Unit).execute() = executeNetwork(this)

/**
 * Created once, with the file's top-level state, and shared by every runOnUiThread call.
 */
private val mainThreadExecutor = MainThreadExecutor()

/**
 * Posts [task] to the Android main looper, also when called from the main thread; a failure is
 * logged, never thrown there.
 */
fun runOnUiThread(task: () -> Unit) {
    mainThreadExecutor.execute(task)
}

/**
 * A fresh pool for OkHttp's dispatcher: a thread per concurrent call, idle threads end after 60 s.
 */
fun newExecutorService(): ExecutorService =
    ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue())
