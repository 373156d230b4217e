/*
 * Holds four independent InitGate instances for init, core, timer and network work. Each post
 * method passes its task to one gate's runWhenReady, and each flush method calls markReady on the
 * matching gate, so callers decide when each group may proceed. runAfterInit and addTask target
 * the init gate, and execute targets the core gate. Config-fetch listeners are kept apart and
 * invoked by notifyConfigFetched in registration order.
 */
package app.core.runtime

import java.util.concurrent.CopyOnWriteArrayList
import util.InitGate

class CoreLifecycle {
    private val initQueue = InitGate()

    // Released once WorkManager has been initialized
    private val coreQueue = InitGate()

    private val timerQueue = InitGate()

    private val networkQueue = InitGate()

    fun flushInitQueue() = initQueue.markReady()
    fun flushCoreQueue() = coreQueue.markReady()

    fun flushTimerQueue() = timerQueue.markReady()

    fun flushNetworkQueue() = networkQueue.markReady()

    fun postNetworkTask(todo: () -> Unit) {
        networkQueue.runWhenReady(todo)
    }

    fun postInitTask(todo: () -> Unit) {
        initQueue.runWhenReady(todo)
    }

    fun postTimerTask(todo: () -> Unit) {
        timerQueue.runWhenReady(todo)
    }

    fun postCoreTask(todo: () -> Unit) {
        coreQueue.runWhenReady(todo)
    }

    private val configFetchedListeners = CopyOnWriteArrayList<() -> Unit>()

    fun runAfterInit(todo: () -> Unit) = postInitTask(todo)

    fun addTask(todo: () -> Unit) = postInitTask(todo)

    fun execute(todo: () -> Unit) = postCoreTask(todo)

    /**
     * [listener] runs after each SDK config fetch, whether it succeeded or not.
     */
    fun register(listener: () -> Unit) {
        configFetchedListeners.add(listener)
    }

    fun notifyConfigFetched() {
        configFetchedListeners.forEach { it() }
    }
}
