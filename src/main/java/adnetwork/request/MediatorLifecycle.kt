/*
 * Holds a single named executor and two independent readiness gates; several members are only
 * aliases for the same objects.
 */
package adnetwork.request

import app.core.runtime.NamedScheduledExecutor
import util.InitGate

/**
 * The Mediator's gates and its serial queue. Tasks run one at a time, in order, on the mediator
 * thread. Ad requests ([submit]) and adapter initializations ([actionQueue]) wait until the enabled
 * ad networks are known ([lifecycle]); [readyState], also reached as [initializer], opens once an
 * adapter has been initialized.
 */
class MediatorLifecycle {
    private val executor = NamedScheduledExecutor("mediator thread")

    /** Opened by [Lifecycle.update] once the enabled ad-network configs are applied. */
    private val configsKnown = InitGate()

    /**
     * It is independent of configsKnown: opening one gate does not open the other.
     */
    val readyState = InitGate()

    inner class TaskQueue {
        fun post(task: () -> Unit) {
            executor.execute(task)
        }
    }

    val handler = TaskQueue()

    /**
     * The same object as handler.
     */
    val taskQueue: TaskQueue
        get() = handler

    inner class Lifecycle {
        fun update() = configsKnown.markReady()
    }

    val lifecycle = Lifecycle()

    inner class ActionQueue {
        // Tasks added here follow the same gate and thread as submit.
        fun enqueue(task: () -> Unit) = submit(task)
    }

    val actionQueue = ActionQueue()

    /** Runs [task] on the mediator thread once the enabled ad networks are known. */
    fun submit(task: () -> Unit) = configsKnown.runWhenReady { handler.post(task) }

    inner class Initializer {
        /**
         * Unlike submit, this hands the task straight to the gate; this code does not post it to
         * the executor.
         */
        fun doOnInitialized(task: () -> Unit) = readyState.runWhenReady(task)

        fun isInitialized(): Boolean = readyState.isReady()

        fun initialize() = readyState.markReady()
    }

    val initializer = Initializer()
}
