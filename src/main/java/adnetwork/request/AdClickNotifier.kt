/*
 * Callable wrapper that, when invoked, reports a click to the listener.
 */
package adnetwork.request

import ads.AdListener

internal class AdClickNotifier(
    val listener: AdListener,
) : () -> Unit {

    override fun invoke() {
        listener.onAdClicked()
    }
}
