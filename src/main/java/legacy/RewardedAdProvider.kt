/*
 * Rewarded ads of the older SDK: load and show pass straight to FullScreenAdProvider's shared
 * request and show logic, and the rewarded ad options are not used.
 */
package legacy

import adapter.RewardedShowable
import ads.request.MediationListener
import ads.request.RewardedAdNetworkRequest
import android.app.Activity
import app.adapter.AdListener
import ir.tapsell.mediation.adnetwork.AdOptions

class RewardedAdProvider : FullScreenAdProvider(), RewardedShowable {
    override fun load(request: RewardedAdNetworkRequest, activity: Activity?, listener: MediationListener) =
        requestAds(request.ids, request.zoneId, listener)

    override fun show(adId: String, adOptions: AdOptions.Rewarded?, activity: Activity, listener: AdListener.Rewarded) =
        showAd(adId, activity, listener)
}
