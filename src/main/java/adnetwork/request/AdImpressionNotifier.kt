/*
 * When invoked, sends an onAdImpression event carrying the ad id through the mediator's bridge
 * handler.
 */
package adnetwork.request

import mediator.Mediator

internal class AdImpressionNotifier(private val mediator: Mediator, private val adId: String) :
    () -> Unit {
    override fun invoke() {
        with(mediator.bridgeHandler) {
            sendEvent("onAdImpression", mapOf("adId" to adId))
        }
    }
}
