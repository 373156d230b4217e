/*
 * Turns the older SDK's full-screen show callbacks into show-listener calls. The reward task and
 * the close task share provider.completionStates, keyed by listener, so the reward report must run
 * before the close to count.
 */
package legacy

import app.adapter.AdListener
import state.AdCompletionState

/** The older SDK's show callbacks of a full-screen ad, turned into the show listener's calls. */
class AdOpenedTask(private val listener: AdListener) : () -> Unit {
    /**
     * An opened ad is reported as an impression.
     */
    override fun invoke() = listener.onAdImpression()
}

class AdClickedTask(private val listener: AdListener) : () -> Unit {
    override fun invoke() = listener.onAdClicked()
}

class AdShowErrorTask(private val listener: AdListener, private val message: String) : () -> Unit {
    override fun invoke() = listener.onAdFailed(message)
}

/** Keeps how the show ended for the close; only a rewarded ad watched to its end rewards. */
class AdRewardedTask(
    private val listener: AdListener.Fullscreen,
    private val completed: Boolean,
    private val provider: FullScreenAdProvider,
) : () -> Unit {
    override fun invoke() {
        provider.completionStates[listener] = if (completed) AdCompletionState.COMPLETED else AdCompletionState.SKIPPED
        if (completed) (listener as? AdListener.Rewarded)?.onRewarded()
    }
}

/** How the show ended (unknown without a reward report) comes before the close. */
class AdClosedTask(private val listener: AdListener.Fullscreen, private val provider: FullScreenAdProvider) : () -> Unit {
    override fun invoke() {
        // The state is removed when read, so a second close, or a close with no earlier reward
        // report, finishes as UNKNOWN; onAdFinished always comes before onAdClosed.
        listener.onAdFinished(provider.completionStates.remove(listener) ?: AdCompletionState.UNKNOWN)
        listener.onAdClosed()
    }
}
