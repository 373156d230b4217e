package adapter

import ads.AdType
import ads.request.AdNetworkRequest
import ads.request.MediationListener
import ads.request.NativeAdNetworkRequest
import android.app.Activity

/**
 * The native adapter.
 */
interface NativeAd : AdShowable {
    override fun getType(): AdType = AdType.NATIVE

    fun load(request: NativeAdNetworkRequest, activity: Activity?, listener: MediationListener)

    override fun request(request: AdNetworkRequest, activity: Activity?, listener: MediationListener) =
        load(request as NativeAdNetworkRequest, activity, listener)
}
