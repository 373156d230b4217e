/*
 * Runs later on the CPU thread, posted by AdFailureHandler; only the failure's message reaches the
 * listener.
 */
package app.billboard.ad

import app.adapter.AdListener
import model.FailedAdInfo

/**
 * Reports adInfo.message to the listener as a failure.
 */
internal class AdFailureAction(
        private val listener: AdListener,
        private val adInfo: FailedAdInfo
) : () -> Unit {
    override fun invoke() {
        listener.onAdFailed(adInfo.message)
    }
}
