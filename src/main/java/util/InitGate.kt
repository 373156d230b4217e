package util

import c9.ActionQueue
import c9.ActionQueues

/**
 * Small initialization gate helper.
 *
 * Work registered with [runWhenReady] is deferred until [markReady]
 * has been called; after that it runs immediately.
 */
class InitGate {
    private var ready = false

    // Signalled once when the gate becomes ready.
    private val signal = ActionQueue<Boolean>()

    /**
     * Signals that initialization is complete.
     *
     * Behavior:
     * - Run all runnables which were added as ready-callbacks.
     * - All future ready-callbacks added with [runWhenReady] run immediately
     *   once [markReady] has been called.
     */
    fun markReady() {
        // The signal is offered only on the first call, so queued work is released once; later
        // calls just keep the flag set.
        if (!ready) {
            signal.offer(true)
        }
        ready = true
    }

    fun isReady(): Boolean {
        return ready
    }

    /**
     * Runs [todo] only when initialization is complete (maybe now).
     *
     * If initialization is already complete, [todo] is run immediately.
     * Otherwise it is stored and will run once [markReady] is called.
     */
    fun runWhenReady(todo: () -> Unit) {
        if (ready) {
            // Already initialized: run immediately.
            todo()
            return
        }
        // Deferred work is tied to the signal queue that markReady offers to.
        ActionQueues.enqueue(signal) { todo() }
    }
}
