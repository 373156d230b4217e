/*
 * Sends an onAdImpression event, keyed by the ad id, through the mediator's bridge handler.
 */
package adnetwork.request

import mediator.Mediator

class AdImpressionAction(
    private val mediator: Mediator,
    private val adId: String,
) : () -> Unit {
    override fun invoke() {
        mediator.bridgeHandler.sendEvent("onAdImpression", mapOf("adId" to adId))
    }
}
