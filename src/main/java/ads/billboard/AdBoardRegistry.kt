/*
 * Keeps one AdBoard per ad id and picks the concrete board class from the ad's type. Subclasses
 * must supply native boards and may override pre-roll creation, which otherwise throws.
 */
package ads.billboard

import ads.AdEvent
import app.billboard.BannerAd
import app.billboard.ContainerAdView
import app.billboard.InterstitialAd
import app.billboard.RewardedAd
import android.widget.FrameLayout
import ir.tapsell.mediation.core.internal.TapsellException
import ads.AdType

abstract class AdBoardRegistry {

    private val boards = mutableMapOf<String, AdBoard>()

    internal fun getBoard(adId: String): AdBoard? {
        return boards[adId]
    }

    /**
     * Adding under an id that already exists replaces the earlier board, and this method does not
     * terminate it.
     */
    internal fun addAd(adId: String, ad: AdEvent, container: FrameLayout) {
        val board = when (ad.adType) {
            AdType.INTERSTITIAL -> InterstitialAd(ad, container)
            AdType.REWARDED -> RewardedAd(ad, container)
            AdType.NATIVE -> createNativeBoard(ad, container)
            AdType.PRE_ROLL -> createPreRollBoard(ad, container)
            AdType.BANNER -> BannerAd(ad, container)
            AdType.APP_OPEN -> ContainerAdView(ad, container)
        }
        boards[adId] = board
    }

    /**
     * Removing an id that is not present does nothing.
     */
    internal fun removeAd(adId: String) {
        boards.remove(adId)
    }

    internal abstract fun createNativeBoard(
        ad: AdEvent,
        container: FrameLayout
    ): AdBoard

    internal open fun createPreRollBoard(
        ad: AdEvent,
        container: FrameLayout
    ): AdBoard {
        throw TapsellException("Unsupported ad type received in onBoardAd registration: `PreRoll`.")
    }
}
