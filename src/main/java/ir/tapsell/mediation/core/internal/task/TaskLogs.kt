/*
 * Logging and attempt-limit helpers, written as extensions on ListenableWorker so both task base
 * classes can use the worker's id, run attempt count and input data.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.ListenableWorker
import ir.tapsell.mediation.core.CoreNames
import logging.LogManager

/**
 * Reports the end of one run, with the attempt number given as runAttemptCount plus 1.
 */
internal fun ListenableWorker.logTaskState(name: String, state: String) {
    LogManager.logger.info(
        CoreNames.task,
        "Task $name finished with $state",
        "Work Id" to id.toString(),
        "Attempt" to runAttemptCount + 1,
    )
}

/**
 * The task asked for a retry at its last allowed attempt (`%max_attempts_count`).
 */
internal fun ListenableWorker.logTaskAbandoned(name: String) {
    LogManager.logger.warn(
        CoreNames.task,
        "Task $name abandoned after ${runAttemptCount + 1} attempts",
        "Work Id" to id.toString(),
    )
}

/**
 * True when a retry now would go beyond `%max_attempts_count` (-1: no limit).
 */
internal fun ListenableWorker.attemptsUsedUp(): Boolean {
    val maxAttempts = inputData.getInt("%max_attempts_count", -1)
    // Example: a limit of 1 gives true on the first run (0 + 1 >= 1), so such a task never
    // retries. A missing key yields -1, and then this is always false.
    return maxAttempts != -1 && runAttemptCount + 1 >= maxAttempts
}
