package app.billboard.ad

import app.adapter.AdListener

/**
 * Fails the full-screen listener with a fixed message when the ad cannot be shown.
 */
internal class ReportMissingAdAction(private val listener: AdListener.Fullscreen) : () -> Unit {
    override fun invoke() {
        listener.onAdFailed("Internal Error: No ad was found with the provided id.")
    }
}
