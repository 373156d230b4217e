/*
 * Runs the subclass's suspend perform on each WorkManager attempt and maps its outcome onto
 * WorkManager's result. It writes one log line when a run starts and one when it ends. The
 * attempt-limit check and the end-of-run log lines come from the ListenableWorker extensions in
 * TaskLogs.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.CoreNames
import logging.LogManager

/**
 * A coroutine worker whose outcome is the [TaskResult] of [perform]. A retry at the last allowed
 * attempt (`%max_attempts_count`) ends as failure, as in TaskRetryCallback; every failure calls
 * [reportFailure] first.
 */
abstract class CoroutineTapsellTask(
    private val name: String,
    context: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(context, workerParameters) {

    sealed class TaskResult {
        object Success : TaskResult()
        object Retry : TaskResult()
        class Failure(val error: Throwable) : TaskResult()
    }

    /**
     * These subtypes of TaskResult carry no error. Inside this class the name Result means this
     * type, which is why doWork spells out ListenableWorker.Result.
     */
    sealed class Result : TaskResult() {
        object Success : Result()
        object Retry : Result()
        object Failure : Result()
    }

    abstract suspend fun perform(): TaskResult

    /**
     * Called when the work ends as failure.
     */
    open fun reportFailure() {}

    final override suspend fun doWork(): ListenableWorker.Result {
        // The attempt is shown counting from 1, since runAttemptCount is 0 on the first run.
        LogManager.logger.info(
            CoreNames.task,
            "Task $name started",
            "Work Id" to id.toString(),
            "Unique Name" to inputData.getString("%task_name"),
            "Attempt" to runAttemptCount + 1,
        )
        // The when needs no else because TaskResult is sealed and the cases of Result are listed
        // as well.
        return when (val result = perform()) {
            TaskResult.Success, Result.Success -> {
                logTaskState(name, "Success")
                ListenableWorker.Result.success()
            }
            // For example, with a limit of 3 the third run (runAttemptCount 2) is abandoned, while
            // the second run still asks for a retry.
            TaskResult.Retry, Result.Retry -> if (attemptsUsedUp()) {
                logTaskAbandoned(name)
                fail(null)
            } else {
                logTaskState(name, "Retry")
                ListenableWorker.Result.retry()
            }
            is TaskResult.Failure -> fail(result.error)
            // This form carries no error, so fail logs no warning for it.
            Result.Failure -> fail(null)
        }
    }

    /**
     * All failure paths share this. reportFailure runs before any logging, so if it throws, the
     * log lines are skipped and the exception leaves doWork.
     */
    private fun fail(error: Throwable?): ListenableWorker.Result {
        reportFailure()
        error?.let { LogManager.logger.warn(CoreNames.task, "Task $name failed", it, "Work Id" to id.toString()) }
        logTaskState(name, "Failure")
        return ListenableWorker.Result.failure()
    }
}
