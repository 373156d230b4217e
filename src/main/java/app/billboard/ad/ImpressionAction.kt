/*
 * Posted by ImpressionDispatchAction, so on that path the impression reaches the listener on the
 * CPU thread.
 */
package app.billboard.ad

import app.adapter.AdListener

/**
 * Reports an impression to the listener on whatever thread runs it.
 */
internal class ImpressionAction(
        private val listener: AdListener
) : () -> Unit {
    override fun invoke() {
        listener.onAdImpression()
    }
}
