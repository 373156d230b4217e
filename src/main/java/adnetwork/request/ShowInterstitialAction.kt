/*
 * Shows an interstitial for the given ad id. It finds the Mediator in the component registry,
 * takes the activity from its channel bridge, and hands a ShowFullscreenAdAction to the mediator's
 * show debouncer with the ad id. Each missing piece is logged through ErrorLogger under the
 * "Unable to show" message and ends the call without showing anything.
 */
package adnetwork.request

import ads.AdType
import app.core.runtime.ComponentRegistry
import ir.tapsell.mediation.core.CoreNames
import mediator.Mediator

class ShowInterstitialAction(private val adId: String) : () -> Unit {
    override fun invoke() {
        val adTypeName = AdType.INTERSTITIAL
        val errorMessage = "Unable to show $adTypeName ad."

        val mediator = ComponentRegistry.findComponent(Mediator::class.java)
        if (mediator == null) {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                CoreNames.core,
                errorMessage
            )
            return
        }

        // The activity is obtained through a second mediator lookup, logging every missing step
        val activityErrorMessage = "Unable to show $adTypeName ad."
        val activityMediator = ComponentRegistry.findComponent(Mediator::class.java)
        if (activityMediator == null) {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                CoreNames.core,
                activityErrorMessage
            )
        }
        // If the second lookup found no mediator, the ?. chain yields null here. The activity
        // check then also logs an error and returns.
        val activity = activityMediator?.channelBridge?.activity
        if (activity == null) {
            ErrorLogger.logError("Activity instance is required", CoreNames.core, activityErrorMessage)
            return
        }

        val adShowDebouncer = mediator.adShowDebouncer
        // This listener routes the ad's impression, close, failure and click events back to the
        // same mediator.
        val adListener = AdNetworkEventListener(mediator, adId)
        val adShowAction = ShowFullscreenAdAction(adShowDebouncer, adId, activity, adListener)
        adShowDebouncer.showAd(adId, adShowAction)
    }
}
