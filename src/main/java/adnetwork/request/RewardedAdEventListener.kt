/*
 * Maps the five show events of one rewarded ad to five action objects, each posted through
 * runOnUiThread with the same mediator and ad id.
 */
package adnetwork.request

import ads.AdListener
import state.AdCompletionState
import mediator.Mediator
import app.core.runtime.runOnUiThread as dispatch

/**
 * Each show event becomes its own dispatched task carrying the mediator and ad id, instead of
 * being handled inline.
 */
class RewardedAdEventListener(
    private val mediator: Mediator,
    private val adId: String
) : AdListener.AdShowListener {
    override fun onAdFailed(message: String) = dispatch(AdErrorForwarder(mediator, adId, message))

    override fun onImpression() = dispatch(AdImpressionAction(mediator, adId))

    override fun onRewarded() = dispatch(RewardedCallback(mediator, adId))

    /**
     * The completion state is passed through unchanged.
     */
    override fun onAdClosed(completionState: AdCompletionState) = dispatch(OnAdClosedAction(mediator, adId, completionState))

    override fun onAdClicked() = dispatch(OnAdClickedAction(mediator, adId))
}
