/*
 * Forwards one ad's show events to the mediator bridge, tagged with its adId, and posts each one
 * on the UI thread. Failures go through reportFailedShow instead of sendEvent.
 */
package adnetwork.request

import app.core.runtime.runOnUiThread as runOnMainThread
import state.AdCompletionState
import mediator.Mediator

class BridgeAdEventListener(private val adBridge: Mediator, private val adId: String) : ads.AdEventListener {
    override fun onImpression() {
        runOnMainThread {
            adBridge.bridge.sendEvent("onAdImpression", mapOf("adId" to adId))
        }
    }

    override fun onAdClosed(completionState: AdCompletionState) {
        runOnMainThread {
            // Sends the ordinal, so reordering the AdCompletionState constants changes the value
            // the receiver gets.
            adBridge.bridge.sendEvent("onAdClosed", mapOf("adId" to adId, "completionState" to completionState.ordinal))
        }
    }

    override fun onAdFailed(message: String) {
        runOnMainThread {
            adBridge.bridge.reportFailedShow(adId, message)
        }
    }

    override fun onAdClicked() {
        runOnMainThread {
            adBridge.bridge.sendEvent("onAdClicked", mapOf("adId" to adId))
        }
    }

}
