/*
 * Cancels every WorkManager job carrying the given tag, taking the WorkManager instance from the
 * scheduler's application context.
 */
package app.core.runtime

import androidx.work.WorkManager
import scheduling.TaskScheduler

internal class CancelTagWorkAction(
    private val context: TaskScheduler,
    private val tag: String,
) : () -> Unit {
    override fun invoke() {
        WorkManager.getInstance(context.appContext).cancelAllWorkByTag(tag)
    }
}
