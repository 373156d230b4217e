package app.core.runtime

import Z3.N_2
import Z3.i_2
import Z3.y_2
import scheduling.TaskScheduler
import scheduling.WorkSpec

internal class EnqueueUniquePeriodicWorkAction(
    private val context: TaskScheduler,
    private val name: String,
    private val workSpec: WorkSpec,
    private val requestFactory: y_2.a_2,
) : () -> Unit {
    /**
     * Falls back to KEEP when the spec gives no existing policy, so a unique name already enqueued
     * is not overwritten.
     */
    override fun invoke() {
        N_2.a.a(context.appContext)
            .a(
                name,
                workSpec.existingPolicy ?: i_2.KEEP,
                requestFactory.b(),
            ).a()
    }
}
