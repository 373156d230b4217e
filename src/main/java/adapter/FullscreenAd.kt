/*
 * Fixes the interstitial ad type and forwards the generic request, cast to an interstitial
 * request, to load. show then takes only the ad id, optional options, the Activity and a listener,
 * with no container.
 */
package adapter

import ads.AdType
import ads.request.AdNetworkRequest
import ads.request.InterstitialAdNetworkRequest
import ads.request.MediationListener
import android.app.Activity
import app.adapter.AdListener
import ir.tapsell.mediation.adnetwork.AdOptions

/**
 * The interstitial adapter.
 */
interface FullscreenAd : AdShowable {
    override fun getType(): AdType = AdType.INTERSTITIAL

    fun load(request: InterstitialAdNetworkRequest, activity: Activity?, listener: MediationListener)

    /**
     * A request of another type makes the cast throw ClassCastException.
     */
    override fun request(request: AdNetworkRequest, activity: Activity?, listener: MediationListener) =
        load(request as InterstitialAdNetworkRequest, activity, listener)

    fun show(adId: String, adOptions: AdOptions.Interstitial?, activity: Activity, listener: AdListener.Interstitial)
}
