package adnetwork.request

import mediator.Mediator

/**
 * Notifies the bridge that the ad impression was recorded.
 */
internal fun NotifyAdImpressionAction(mediator: Mediator, adId: String) {
    // Same payload shape as onAdClicked: only adId is sent.
    mediator.bridgeHandler.sendEvent("onAdImpression", mapOf("adId" to adId))
}
