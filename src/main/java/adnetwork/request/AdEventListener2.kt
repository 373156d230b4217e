package adnetwork.request

import app.core.ad.AdShowEvents
import state.AdCompletionState
import mediator.Mediator
import app.core.runtime.runOnUiThread as dispatch

/**
 * Each show event becomes its own dispatched task carrying the mediator and ad id, instead of
 * being handled inline.
 */
class AdEventListener2(
    private val mediator: Mediator,
    private val adId: String
) : AdShowEvents.Listener {
    override fun onAdFailed(message: String) = dispatch(AdErrorTask(mediator, adId, message))

    override fun onAdOpened() = dispatch(AdStartTask(mediator, adId))

    override fun onRewarded() = dispatch(RewardedCallback(mediator, adId))

    override fun onAdClosed(completionState: AdCompletionState) = dispatch(AdCompletionTask(mediator, adId, completionState))

    override fun onAdClicked() = dispatch(AdClickTask(mediator, adId))
}
