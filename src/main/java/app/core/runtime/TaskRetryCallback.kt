/*
 * Decides whether a task gets retried or is abandoned, based on its maximum-attempts input.
 */
package app.core.runtime

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask

class TaskRetryCallback(
    private val task: BasicTapsellTask,
    private val failureAction: TaskFailureCallback,
    private val retryCallback: CallbackToFutureAdapter.Completer<ListenableWorker.Result>,
) : () -> Unit {
    override fun invoke() {
        // A missing max-attempts value reads as -1, which means unlimited retries. With a maximum
        // of 3, for example, the third run (count 2, so 2+1=3) is abandoned.
        if (task.inputData.getInt("%max_attempts_count", -1) != -1
            && task.runAttemptCount + 1 >= task.inputData.getInt("%max_attempts_count", -1)
        ) {
            // The task is marked abandoned before the shared failure path logs the failure and
            // completes the future.
            task.markAbandoned()
            failureAction.invoke()
        } else {
            task.logState("Retry")
            retryCallback.set(ListenableWorker.Result.retry())
        }
    }
}
