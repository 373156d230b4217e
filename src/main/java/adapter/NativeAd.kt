/*
 * Ties the native ad type to typed loading and showing. The generic request is cast to a native
 * request and passed to load, and show later puts a loaded ad, found by its id, into a given
 * NativeAdView; native ads can also be removed by id.
 */
package adapter

import ads.AdType
import ads.request.AdNetworkRequest
import ads.request.MediationListener
import ads.request.NativeAdNetworkRequest
import android.app.Activity
import app.adapter.AdListener
import ir.tapsell.mediation.adnetwork.AdOptions
import nativead.NativeAdView

/**
 * The native adapter.
 */
interface NativeAd : RemovableAdShowable {
    override fun getType(): AdType = AdType.NATIVE

    fun load(request: NativeAdNetworkRequest, activity: Activity?, listener: MediationListener)

    /**
     * A request of another type makes the cast throw ClassCastException.
     */
    override fun request(request: AdNetworkRequest, activity: Activity?, listener: MediationListener) =
        load(request as NativeAdNetworkRequest, activity, listener)

    fun show(
        adId: String,
        adContainer: NativeAdView,
        adOptions: AdOptions.Native?,
        activity: Activity,
        listener: AdListener.Native
    )
}
