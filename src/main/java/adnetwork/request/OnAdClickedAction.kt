/*
 * Sends an onAdClicked event through the bridge handler carrying only the ad id.
 */
package adnetwork.request

import mediator.Mediator

internal class OnAdClickedAction(
    private val requestScope: Mediator,
    private val adId: String
) : () -> Unit {
    override fun invoke() {
        requestScope.bridgeHandler.sendEvent(
            "onAdClicked",
            mapOf("adId" to adId)
        )
    }
}
