/*
 * Sends an onAdClosed bridge event with the ad id and the completion state's ordinal, so
 * reordering AdCompletionState's constants changes the number sent.
 */
package adnetwork.request

import state.AdCompletionState
import mediator.Mediator

internal class OnAdClosedAction(
    private val requestScope: Mediator,
    private val adId: String,
    private val completionState: AdCompletionState
) : () -> Unit {
    override fun invoke() {
        requestScope.bridgeHandler.sendEvent(
            "onAdClosed",
            mapOf(
                "adId" to adId,
                "completionState" to completionState.ordinal
            )
        )
    }
}
