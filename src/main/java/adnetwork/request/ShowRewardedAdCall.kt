/*
 * Starts a rewarded show for one ad id. It finds the mediator, finds the current activity through
 * the mediator's activity tracker, then hands the mediator's show debouncer a ShowRewardedAdAction
 * with a new RewardedAdEventListener. Any failed lookup is logged under CoreNames.tapsell and ends
 * the call.
 */
package adnetwork.request

import ads.AdType
import mediator.Mediator
import app.core.runtime.ComponentRegistry
import ir.tapsell.mediation.core.CoreNames

internal class ShowRewardedAdCall(private val adId: String) : () -> Unit {
    override fun invoke() {
        val adType = AdType.REWARDED
        // Used for both the mediator and activity errors, so every log names the ad type.
        val errorMessage = "Unable to show $adType ad."
        // A missing mediator is only logged; the show then stops without notifying any listener.
        val mediator = ComponentRegistry.getComponent(Mediator::class.java)
        if (mediator == null) {
            logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                CoreNames.tapsell,
                errorMessage
            )
        }
        if (mediator != null) {
            // The activity lookup resolves the mediator component on its own
            val activityErrorMessage = "Unable to show $adType ad."
            // The second lookup can also fail, and that failure is logged separately.
            val activityMediator = ComponentRegistry.getComponent(Mediator::class.java)
            // A null here also leaves activity null, so this call logs two errors before it ends.
            if (activityMediator == null) {
                logError(
                    "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                    CoreNames.tapsell,
                    activityErrorMessage
                )
            }
            // In MediatorComponent, activityTracker() is the channel bridge, the same object the
            // banner and native calls read.
            val activity = activityMediator?.activityTracker()?.currentActivity()
            // Without a current activity nothing is shown and only an error is logged.
            if (activity == null) {
                logError("Activity instance is required", CoreNames.tapsell, activityErrorMessage)
            }
            if (activity != null) {
                // The debouncer, listener and action all use the first mediator found, not the
                // second.
                val showDebouncer = mediator.adShowDebouncer()
                // A new listener for each call, bound to this ad id.
                val listener = RewardedAdEventListener(mediator, adId)
                // The show goes through the debouncer, so rapid repeats for this ad id become one
                // attempt.
                showDebouncer.showAd(adId, ShowRewardedAdAction(showDebouncer, adId, activity, listener))
            }
        }
    }
}
