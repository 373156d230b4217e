/*
 * Turns ad network callbacks into mediator actions for one ad id. Each of the four events wraps
 * the mediator, the ad id and any event data in its own action object, then posts it through
 * runOnUiThread.
 */
package adnetwork.request

import ads.AdEventListener
import state.AdCompletionState
import app.core.runtime.runOnUiThread as runOnMain
import mediator.Mediator

internal class AdNetworkEventListener(
    private val mediator: Mediator,
    private val adId: String,
) : AdEventListener {

    override fun onImpression() {
        runOnMain(AdImpressionAction(mediator, adId))
    }

    override fun onAdClosed(completionState: AdCompletionState) {
        runOnMain(OnAdClosedAction(mediator, adId, completionState))
    }

    override fun onAdFailed(message: String) {
        runOnMain(AdEventAction(mediator, adId, message))
    }

    override fun onAdClicked() {
        runOnMain(OnAdClickedAction(mediator, adId))
    }
}
