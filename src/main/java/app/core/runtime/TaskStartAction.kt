/*
 * Starts a work run for a task: it logs the start, then hands the task success, retry and failure
 * callbacks. All three callbacks complete the same completer.
 */
package app.core.runtime

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import ir.tapsell.mediation.core.CoreNames
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import logging.LogManager
import tasks.RetryHandler

class TaskStartAction(
    private val task: BasicTapsellTask,
    private val callback: CallbackToFutureAdapter.Completer<ListenableWorker.Result>,
) : () -> Unit {
    override fun invoke() {
        // runAttemptCount starts at zero, so the logged attempt number starts at 1.
        LogManager.logger.info(
            CoreNames.getTask(),
            "Task ${task.getTaskName()} started",
            "Work Id" to task.id.toString(),
            "Unique Name" to task.inputData.getString("%task_name"),
            "Attempt" to task.runAttemptCount + 1,
        )
        val successCallback = TaskSuccessCallback(task, callback)
        val failureCallback = TaskFailureCallback(task, callback)
        // The retry callback is given the failure callback so it can fall back to failure once the
        // attempts run out.
        val retryCallback = TaskRetryCallback(task, failureCallback, callback)
        task.execute(
            RetryHandler(successCallback, retryCallback, failureCallback)
        )
    }
}
