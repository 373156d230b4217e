/*
 * A click callback bound to one ad id. It sends onAdClicked through the mediator's bridge handler.
 */
package adnetwork.request

import mediator.Mediator

/**
 * Tells the Flutter side through the bridge that this ad was clicked.
 */
public class BridgeAdClickNotifier internal constructor(private val mediator: Mediator, private val adId: String) :
    () -> Unit {
    override fun invoke() {
        with(mediator.bridgeHandler) {
            // The payload holds only adId.
            sendEvent("onAdClicked", mapOf("adId" to adId))
        }
    }
}
