/*
 * A deferred task that tells a closable listener its ad was closed.
 */
package app.billboard.ad

import app.adapter.AdListener

internal class CloseAdAction(private val listener: AdListener.Closable) : () -> Unit {
    override fun invoke() {
        listener.onAdClosed()
    }
}
