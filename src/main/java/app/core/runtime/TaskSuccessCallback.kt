/*
 * Logs a success for the task and completes the work future with a success result.
 */
package app.core.runtime

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask

class TaskSuccessCallback(
    private val task: BasicTapsellTask,
    private val callback: CallbackToFutureAdapter.Completer<ListenableWorker.Result>,
) : () -> Unit {
    override fun invoke() {
        task.logState("Success")
        // Completing the completer here finishes this work run successfully.
        callback.set(ListenableWorker.Result.success())
    }
}
