package adapter

import ads.AdType
import ads.request.AdNetworkRequest
import ads.request.BannerAdNetworkRequest
import ads.request.MediationListener
import android.app.Activity

/**
 * The banner adapter.
 */
interface BannerAd : AdShowable {
    override fun getType(): AdType = AdType.BANNER

    fun load(request: BannerAdNetworkRequest, activity: Activity?, listener: MediationListener)

    override fun request(request: AdNetworkRequest, activity: Activity?, listener: MediationListener) =
        load(request as BannerAdNetworkRequest, activity, listener)
}
