/*
 * Enqueues unique periodic work under a name, with a conflict policy held in a shared Ref and a
 * request built at invoke time.
 */
package app.core.runtime

import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.ExistingPeriodicWorkPolicy
import kotlin.jvm.internal.Ref
import scheduling.TaskScheduler

internal class EnqueueUniqueWorkAction(
    private val context: TaskScheduler,
    private val name: String,
    private val policy: Ref.ObjectRef<ExistingPeriodicWorkPolicy>,
    private val workRequestFactory: PeriodicWorkRequest.Builder,
) : () -> Unit {
    override fun invoke() {
        // policy.element is read at invoke time, so whatever value was last set on the shared Ref
        // before then is the one used.
        WorkManager.getInstance(context.appContext).enqueueUniquePeriodicWork(name, policy.element, workRequestFactory.build())
    }
}
