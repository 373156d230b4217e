/*
 * Bridges WorkManager's future-based worker to a callback style. startWork moves the work onto the
 * worker's background executor, where TaskStartAction runs it with the completer that resolves the
 * future. Subclasses supply execute and log how a run ended under the task's name through logState
 * or markAbandoned.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.core.runtime.TaskStartAction
import com.google.common.util.concurrent.ListenableFuture
import tasks.RetryHandler

/**
 * A worker that reports its outcome through the [RetryHandler] given to [execute]
 * (TaskStartAction builds it).
 */
abstract class BasicTapsellTask(
    private val name: String,
    context: Context,
    workerParameters: WorkerParameters,
) : ListenableWorker(context, workerParameters) {

    abstract fun execute(result: RetryHandler)

    fun getTaskName(): String = name

    fun logState(state: String) = logTaskState(name, state)

    fun markAbandoned() = logTaskAbandoned(name)

    /**
     * An exception thrown by [execute] fails the work, as it would in a plain Worker.
     */
    override fun startWork(): ListenableFuture<Result> =
        CallbackToFutureAdapter.getFuture { completer ->
            backgroundExecutor.execute {
                try {
                    TaskStartAction(this, completer).invoke()
                } catch (e: Exception) {
                    completer.setException(e)
                }
            }
            // The lambda's return value only labels the future for debugging; the work's result
            // arrives through the completer.
            name
        }
}
