package adnetwork.request

import mediator.Mediator

/**
 * Notifies the bridge that the ad was clicked.
 */
internal fun NotifyAdClickedAction(mediator: Mediator, adId: String) {
    // The event name and the adId key must match what the bridge listener expects.
    mediator.bridgeHandler.sendEvent("onAdClicked", mapOf("adId" to adId))
}
