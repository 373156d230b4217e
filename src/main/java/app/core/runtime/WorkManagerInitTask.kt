/*
 * Checks that WorkManager can be obtained; on success it logs and releases the core gate of
 * CoreLifecycle, so tasks posted with postCoreTask may proceed. On failure it increments the retry
 * counter kept on the shared owner and schedules a new task. After the retries run out, it logs an
 * error instead.
 */
package app.core.runtime

import androidx.work.WorkManager
import ir.tapsell.mediation.core.CoreNames
import logging.LogManager

class WorkManagerInitTask(
    private val owner: WorkManagerInitializer,
) : () -> Unit {
    override fun invoke() {
        try {
            WorkManager.getInstance(owner.context)
            LogManager.logInfo(
                CoreNames.initialization,
                "WorkManager is initialized."
            )
            owner.coreLifecycle.flushCoreQueue()
        } catch (e: Exception) {
            // retryCount starts at 0 and is shared across tasks, so at most three attempts run:
            // the first plus two retries.
            if (owner.retryCount < 2) {
                owner.retryCount++
                scheduleInitDelayed(WorkManagerInitializer.RETRY_DELAY) {
                    scheduleInitDelayed(
                        WorkManagerInitializer.RETRY_DELAY,
                        WorkManagerInitTask(owner),
                    )
                }
            } else {
                LogManager.logError(
                    sdkName = CoreNames.tapsell,
                    tag = CoreNames.initialization,
                    message =
                        "WorkManager is needed by Tapsell library but is " +
                            "not initialized. It's probably because you have disabled " +
                            "WorkManagerInitializer in your manifest but forgot to call " +
                            "WorkManager#initialize in your Application#onCreate or a " +
                            "ContentProvider"
                )
            }
        }
    }
}
