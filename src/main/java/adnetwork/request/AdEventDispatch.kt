/*
 * Callable wrapper that, when invoked, passes the stored completion state to the sink's
 * onAdClosed.
 */
package adnetwork.request

import ads.AdEventListener
import state.AdCompletionState

internal class AdEventDispatch(
    val sink: AdEventListener,
    val event: AdCompletionState,
) : () -> Unit {

    override fun invoke() {
        sink.onAdClosed(event)
    }
}
