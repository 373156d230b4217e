/*
 * Enqueues one-time work under a unique name when invoked, taking the conflict policy from the
 * WorkSpec and building the request from the given builder.
 */
package app.core.runtime

import androidx.work.WorkManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import scheduling.TaskScheduler
import scheduling.WorkSpec

internal class EnqueueUniquePeriodicWorkAction(
    private val context: TaskScheduler,
    private val name: String,
    private val workSpec: WorkSpec,
    private val requestFactory: OneTimeWorkRequest.Builder,
) : () -> Unit {
    override fun invoke() {
        // With no policy in the spec this falls back to KEEP, so an already queued job with the
        // same name stays and the new request is dropped. The operation's result future is read
        // here but not waited on.
        WorkManager.getInstance(context.appContext)
            .enqueueUniqueWork(
                name,
                workSpec.existingWorkPolicy ?: ExistingWorkPolicy.KEEP,
                requestFactory.build(),
            ).result
    }
}
