package app.core.runtime

import Z3.N_2
import Z3.y_2
import scheduling.TaskScheduler

/**
 * The id is taken from idSource only when the action runs.
 */
internal class CancelWorkByIdAction(
    private val context: TaskScheduler,
    private val idSource: y_2.a_2,
) : () -> Unit {
    override fun invoke() {
        N_2.a.a(context.appContext).d(idSource.b())
    }
}
