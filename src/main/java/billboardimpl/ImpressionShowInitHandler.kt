package billboardimpl

import app.billboard.OnboardAdPresenter

/**
 * On an ad's show init: starts watching the board for its impression.
 */
internal class ImpressionShowInitHandler(private val detector: OnboardAdPresenter) : (String) -> Unit {
    override fun invoke(adId: String) = detector.tryShowOnboardAd(adId)
}
