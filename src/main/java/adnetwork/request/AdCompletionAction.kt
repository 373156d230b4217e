/*
 * Callable wrapper that, when invoked, tells the show listener about the reward.
 */
package adnetwork.request

import ads.AdListener

internal class AdCompletionAction(
    val listener: AdListener.AdShowListener,
) : () -> Unit {

    override fun invoke() {
        listener.onRewarded()
    }
}
