/*
 * For an ad whose board the coordinator's onboardAdsHolder still holds, builds an Event.Closure
 * listing each state's completion flag in order, then submits it.
 */
package ir.tapsell.mediation.billboard.ad.event

import app.billboard.EventCoordinator
import app.billboard.EmitEventTask
import app.core.runtime.executeNetwork as submit

internal class ClosureEventHandler(
    val emitter: EventCoordinator
) : (String) -> Unit {
    override fun invoke(adId: String) {
        val adBoard = emitter.onboardAdsHolder.getBoard(adId)
        // An ad id with no board yields no event.
        adBoard?.let {
            val event: Event = Event.Closure(
                adId = adId,
                completionState = it.ad.states.map { it.isCompleted }
            )

            submit(EmitEventTask(emitter, event))
        }
    }

}
