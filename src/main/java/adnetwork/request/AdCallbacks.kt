/*
 * Relays an ad's impression, failure and click events to the mediator, each by handing
 * runInBackground a notifier task that carries the ad id and, for failures, the message.
 */
package adnetwork.request

import ads.AdListener
import app.core.runtime.executeNetwork as runInBackground
import mediator.Mediator

class AdCallbacks(
    private val mediator: Mediator,
    private val adId: String
) : AdListener {

    override fun onImpression() {
        runInBackground(AdImpressionNotifier(mediator, adId))
    }

    override fun onAdFailed(message: String) {
        runInBackground(AdErrorForwarder(mediator, adId, message))
    }

    override fun onAdClicked() {
        runInBackground(BridgeAdClickNotifier(mediator, adId))
    }
}
