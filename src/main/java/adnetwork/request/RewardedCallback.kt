/*
 * Sends an onUserRewarded event carrying the ad id through the mediator's event emitter.
 */
package adnetwork.request

import mediator.Mediator

class RewardedCallback(
    private val mediator: Mediator,
    private val adId: String,
) : () -> Unit {
    override fun invoke() {
        mediator.eventEmitter().sendEvent("onUserRewarded", mapOf("adId" to adId))
    }
}
