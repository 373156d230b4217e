/*
 * A deferred task that tells the listener its ad was clicked.
 */
package app.billboard.ad

import app.adapter.AdListener

internal class ClickAction(private val listener: AdListener) : () -> Unit {
    override fun invoke() {
        listener.onAdClicked()
    }
}
