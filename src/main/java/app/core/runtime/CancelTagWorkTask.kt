package app.core.runtime

import Z3.N_2
import scheduling.TaskScheduler

/**
 * Cancels work by tag; the lookup runs only when invoked.
 */
internal class CancelTagWorkTask(
    private val context: TaskScheduler,
    private val tag: String,
) : () -> Unit {
    override fun invoke() {
        N_2.a.a(context.appContext).c(tag)
    }
}
