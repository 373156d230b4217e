package util

import reactive.ActionQueue
import reactive.ActionQueues

/**
 * Small initialization gate helper.
 *
 * Work registered with [runWhenReady] is deferred until [markReady]
 * has been called; after that it runs immediately.
 */
class InitGate {
    @Volatile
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
        // The flag is set under the lock before the offer: work queued before it is in the queue
        // when it is offered, and work added from then on runs at once.
        val wasReady = synchronized(this) { ready.also { ready = true } }
        if (!wasReady) {
            signal.offer(true)
        }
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
        // Checked again under the lock, since markReady may have run since the check above.
        val queued = synchronized(this) {
            if (!ready) ActionQueues.enqueue(signal) { todo() }
            !ready
        }
        if (!queued) todo()
    }
}
