package app.billboard.ad

import app.adapter.AdListener

/**
 * Fails the interstitial listener with a fixed message when the ad cannot be shown.
 */
internal class ReportMissingAdAction(private val listener: AdListener.Interstitial) : () -> Unit {
    override fun invoke() {
        listener.onAdFailed("Internal Error: No ad was found with the provided id.")
    }
}
