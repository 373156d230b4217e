/*
 * Cancels the WorkManager job whose id is taken from a request built on the spot from the given
 * one-time request builder.
 */
package app.core.runtime

import androidx.work.WorkManager
import androidx.work.OneTimeWorkRequest
import scheduling.TaskScheduler

internal class CancelWorkByIdAction(
    private val context: TaskScheduler,
    private val idSource: OneTimeWorkRequest.Builder,
) : () -> Unit {
    override fun invoke() {
        WorkManager.getInstance(context.appContext).cancelWorkById(idSource.build().id)
    }
}
