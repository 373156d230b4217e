/*
 * Shows a banner for one ad id at a given position. It looks up the mediator, then reads the
 * current activity from the channel bridge, and posts AddBannerTask to the UI thread. Each missing
 * piece is logged under CoreNames.logTag() and ends the call, with no callback to the Flutter
 * side.
 */
package adnetwork.request

import ads.AdType
import app.core.runtime.ComponentRegistry
import app.core.runtime.runOnUiThread as runOnUi
import mediator.Mediator
import ir.tapsell.mediation.core.CoreNames

/**
 * Resolves the mediator and current activity, then posts AddBannerTask to the UI thread to place
 * and show the banner.
 */
public class ShowBannerAdCall(private val position: Int, private val adId: String) : () -> Unit {
    override fun invoke() {
        val adType = AdType.BANNER
        val mediatorError = "Unable to show $adType ad."
        // The lookup can yield null; the check below handles that case.
        val mediator = ComponentRegistry.findComponent(Mediator::class.java)
        // A missing mediator is only logged; the banner is then skipped without any callback.
        if (mediator == null) {
            ErrorLogger.log(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                CoreNames.logTag(), mediatorError
            )
        }
        if (mediator != null) {
            val activityError = "Unable to show $adType ad."
            // The mediator is looked up a second time to reach the current activity
            val activityMediator = ComponentRegistry.findComponent(Mediator::class.java)
            if (activityMediator == null) {
                ErrorLogger.log(
                    "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                    CoreNames.logTag(), activityError
                )
            }
            val activity = activityMediator?.channelBridge?.activity
            // Without an activity there is nowhere to attach the container, so the request ends
            // after logging.
            if (activity == null) {
                ErrorLogger.log("Activity instance is required", CoreNames.logTag(), activityError)
            } else {
                // position is still the raw integer sent in, not an AdPosition; AddBannerTask
                // receives it as it is.
                runOnUi(AddBannerTask(
                        activity = activity,
                        position = position,
                        mediator = mediator,
                        adId = adId
                    )
                )
            }
        }
    }
}
