package app.core.runtime

import Z3.F_2
import Z3.N_2
import Z3.h_2
import kotlin.jvm.internal.Ref
import scheduling.TaskScheduler

/**
 * Reads policy from the ref at invoke time, so later assignments are seen; the request is built
 * per call.
 */
internal class EnqueueUniqueWorkAction(
    private val context: TaskScheduler,
    private val name: String,
    private val policy: Ref.ObjectRef<h_2>,
    private val workRequestFactory: F_2.a_2,
) : () -> Unit {
    override fun invoke() {
        N_2.a.a(context.appContext).f(name, policy.element, workRequestFactory.b())
    }
}
