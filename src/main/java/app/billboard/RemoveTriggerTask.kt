/*
 * Cancels a trigger by id. removePending also stops its timer, while any paused entry for the id
 * is left in place.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

internal class RemoveTriggerTask(
    private val timing: TriggerScheduler,
    private val id: String
) : () -> Unit {

    override fun invoke() {
        // Cancels only the stateful scheduler entry for the id captured at construction.
        timing.stateFullScheduler.removePending(id)
    }
}
