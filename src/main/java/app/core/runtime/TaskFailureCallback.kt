/*
 * Logs a failure for the task and completes the work future with a failure result.
 */
package app.core.runtime

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask

class TaskFailureCallback(
    private val task: BasicTapsellTask,
    private val callback: CallbackToFutureAdapter.Completer<ListenableWorker.Result>,
) : () -> Unit {
    override fun invoke() {
        task.logState("Failure")
        // Completing the completer ends this work run; the scheduler will not retry it.
        callback.set(ListenableWorker.Result.failure())
    }
}
