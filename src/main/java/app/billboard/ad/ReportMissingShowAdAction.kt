/*
 * A deferred task that fails a native ad listener with a fixed not-found message.
 */
package app.billboard.ad

import app.adapter.AdListener

internal class ReportMissingShowAdAction(private val listener: AdListener.Native) : () -> Unit {
    override fun invoke() {
        listener.onAdFailed("Internal Error: No ad was found with the provided id.")
    }
}
