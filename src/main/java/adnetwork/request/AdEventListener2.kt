package adnetwork.request

import ads.AdListener
import state.AdCompletionState
import mediator.Mediator
import app.core.runtime.runOnUiThread as dispatch
import adnetwork.request.AdErrorForwarder as AdErrorTask
import adnetwork.request.AdImpressionAction as AdStartTask
import adnetwork.request.OnAdClosedAction as AdCompletionTask
import adnetwork.request.OnAdClickedAction as AdClickTask

/**
 * Each show event becomes its own dispatched task carrying the mediator and ad id, instead of
 * being handled inline.
 */
class AdEventListener2(
    private val mediator: Mediator,
    private val adId: String
) : AdListener.AdShowListener {
    override fun onAdFailed(message: String) = dispatch(AdErrorTask(mediator, adId, message))

    override fun onImpression() = dispatch(AdStartTask(mediator, adId))

    override fun onRewarded() = dispatch(RewardedCallback(mediator, adId))

    override fun onAdClosed(completionState: AdCompletionState) = dispatch(AdCompletionTask(mediator, adId, completionState))

    override fun onAdClicked() = dispatch(AdClickTask(mediator, adId))
}
