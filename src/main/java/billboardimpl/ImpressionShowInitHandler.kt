/*
 * Hooks the impression detector into the show-init signal, passing the ad id straight through.
 */
package billboardimpl

import app.billboard.ImpressionDetector

/**
 * On an ad's show init: starts watching the board for its impression.
 */
internal class ImpressionShowInitHandler(private val detector: ImpressionDetector) : (String) -> Unit {
    override fun invoke(adId: String) = detector.tryShowOnboardAd(adId)
}
