/*
 * Wraps each impression callback's ad id in an Event.Impression, with time and id left to
 * defaults, and submits an EmitEventTask for the coordinator.
 */
package ir.tapsell.mediation.billboard.ad.event

import app.billboard.EventCoordinator
import app.billboard.EmitEventTask
import app.core.runtime.executeNetwork as submit

internal class ImpressionEventHandler(
    val emitter: EventCoordinator
) : (String) -> Unit {
    override fun invoke(adId: String) {
        val event: Event = Event.Impression(
            adId = adId,
        )
        submit(EmitEventTask(emitter, event))
    }

}
