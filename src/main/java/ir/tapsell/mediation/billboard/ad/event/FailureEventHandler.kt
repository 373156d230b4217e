/*
 * Converts each failed-ad callback into an Event.Failure with the ad id and message, leaving time
 * and id to their defaults, and submits an EmitEventTask with it.
 */
package ir.tapsell.mediation.billboard.ad.event

import model.FailedAdInfo
import app.billboard.EventCoordinator
import app.billboard.EmitEventTask
import app.core.runtime.executeNetwork as submit

internal class FailureEventHandler(
    val emitter: EventCoordinator
) : (FailedAdInfo) -> Unit {
    override fun invoke(info: FailedAdInfo) {
        val event: Event = Event.Failure(
            adId = info.adId,
            message = info.message,
        )
        submit(EmitEventTask(emitter, event))
    }

}
