package adnetwork.request

import android.content.Context
import mediator.Mediator
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer

internal class AdapterRegistrationAction(
    private val scope: Mediator,
    private val initializer: AdapterInitializer<*>,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // This only enqueues the init task on the mediator lifecycle's queue. Nothing is initialized
        // here.
        scope.mediatorLifecycle.actionQueue.enqueue(
            InitAdapterTask(scope, initializer, context)
        )
    }
}
