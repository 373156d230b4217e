/*
 * Ties the banner ad type to typed loading and showing. The generic request is cast to a banner
 * request and passed to load, and show later places a loaded ad, found by its id, in a given
 * BannerContainer; banners can also be removed by id.
 */
package adapter

import ads.AdType
import ads.request.AdNetworkRequest
import ads.request.BannerAdNetworkRequest
import ads.request.MediationListener
import android.app.Activity
import app.adapter.AdListener
import banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdOptions

/**
 * The banner adapter.
 */
interface BannerAd : RemovableAdShowable {
    override fun getType(): AdType = AdType.BANNER

    fun load(request: BannerAdNetworkRequest, activity: Activity?, listener: MediationListener)

    /**
     * A request of any other type makes the cast throw ClassCastException.
     */
    override fun request(request: AdNetworkRequest, activity: Activity?, listener: MediationListener) =
        load(request as BannerAdNetworkRequest, activity, listener)

    fun show(
        adId: String,
        adContainer: BannerContainer,
        adOptions: AdOptions.Banner?,
        activity: Activity,
        listener: AdListener.Banner
    )
}
