/*
 * Turns each click callback into an Event.Click carrying the ad id and element tag, and submits an
 * EmitEventTask for it through executeNetwork.
 */
package ir.tapsell.mediation.billboard.ad.event

import model.ClickEvent
import app.billboard.EventCoordinator
import app.billboard.EmitEventTask
import app.core.runtime.executeNetwork as submit

internal class ClickEventHandler(
    val emitter: EventCoordinator
) : (ClickEvent) -> Unit {
    override fun invoke(info: ClickEvent) {
        val event: Event = Event.Click(
            adId = info.adId,
            elementTag = info.elementTag,
        )
        submit(EmitEventTask(emitter, event))
    }

}
