/*
 * For a native ad id, looks up the mediator and the channel bridge's current activity, logging
 * under CoreNames.Tapsell whenever one is missing. When both are found, it passes runOnUiThread a
 * lambda that builds ShowAdAction.
 */
package adnetwork.request

import ads.AdType
import app.core.runtime.ComponentRegistry
import app.core.runtime.runOnUiThread
import ir.tapsell.mediation.core.CoreNames
import mediator.Mediator

/**
 * Resolves the mediator and the hosting activity, logging when either is missing, and runs
 * [ShowAdAction] on the UI thread when both are present.
 */
internal class ShowNativeAdCall(private val adId: String) : () -> Unit {
    override fun invoke() {
    val type = AdType.NATIVE
    // The ad type appears in the message of every error this call logs.
    val uiMessage = "Unable to show $type ad."

    // Uses getComponent, unlike findComponent in the banner call; a null result is only logged.
    val mediator = ComponentRegistry.getComponent(Mediator::class.java)
    if (mediator == null) {
        logError(
            details = "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
            adNetwork = CoreNames.Tapsell,
            uiMessage = uiMessage
        )
    }

    // Everything below needs the mediator. A missing one has already been logged above.
    mediator?.let {
        // If this lookup returns null, the activity stays null too, so one call logs two errors.
        val activityMediator = ComponentRegistry.getComponent(Mediator::class.java)
        if (activityMediator == null) {
            logError(
                details = "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                adNetwork = CoreNames.Tapsell,
                uiMessage = uiMessage
            )
        }
        // The activity comes from the channel bridge. Without it only the error is logged and
        // nothing is shown.
        val activity = activityMediator?.channelBridge?.activity
        // Logged with the same uiMessage as the mediator errors.
        if (activity == null) {
            logError(
                details = "Activity instance is required",
                adNetwork = CoreNames.Tapsell,
                uiMessage = uiMessage
            )
        }

        activity?.let {
            // ShowAdAction builds views, so it is posted to the UI thread.
            runOnUiThread { ShowAdAction(activity, mediator, adId) }
        }
    }
}
}
