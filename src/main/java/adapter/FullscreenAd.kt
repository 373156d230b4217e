package adapter

import ads.AdType
import ads.request.AdNetworkRequest
import ads.request.InterstitialAdNetworkRequest
import ads.request.MediationListener
import android.app.Activity

/**
 * The interstitial adapter.
 */
interface FullscreenAd : AdShowable {
    override fun getType(): AdType = AdType.INTERSTITIAL

    fun load(request: InterstitialAdNetworkRequest, activity: Activity?, listener: MediationListener)

    override fun request(request: AdNetworkRequest, activity: Activity?, listener: MediationListener) =
        load(request as InterstitialAdNetworkRequest, activity, listener)
}
