/*
 * Fixes the rewarded ad type and forwards the generic request, cast to a rewarded request, to
 * load. show takes the ad id, optional options, the Activity and a rewarded listener, with no
 * container.
 */
package adapter

import ads.AdType
import ads.request.AdNetworkRequest
import ads.request.MediationListener
import ads.request.RewardedAdNetworkRequest
import android.app.Activity
import app.adapter.AdListener
import ir.tapsell.mediation.adnetwork.AdOptions

/**
 * The rewarded adapter.
 */
interface RewardedShowable : AdShowable {
    override fun getType(): AdType = AdType.REWARDED

    fun load(request: RewardedAdNetworkRequest, activity: Activity?, listener: MediationListener)

    /**
     * A request of another type makes the cast throw ClassCastException.
     */
    override fun request(request: AdNetworkRequest, activity: Activity?, listener: MediationListener) =
        load(request as RewardedAdNetworkRequest, activity, listener)

    fun show(adId: String, adOptions: AdOptions.Rewarded?, activity: Activity, listener: AdListener.Rewarded)
}
