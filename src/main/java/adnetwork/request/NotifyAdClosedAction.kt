package adnetwork.request

import state.AdCompletionState
import mediator.Mediator

/**
 * Notifies the bridge that the ad was closed.
 */
internal fun NotifyAdClosedAction(
    mediator: Mediator,
    adId: String,
    completionState: AdCompletionState
) {
    // completionState is sent as its enum ordinal, so reordering AdCompletionState changes the
    // value received.
    mediator.bridgeHandler.sendEvent(
        "onAdClosed",
        mapOf(
            "adId" to adId,
            "completionState" to completionState.ordinal
        )
    )
}
