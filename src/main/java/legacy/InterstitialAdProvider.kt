/*
 * Connects the interstitial ad interface to FullScreenAdProvider: load requests one ad per id in
 * the zone, and show passes the interstitial listener on as a full-screen one.
 */
package legacy

import adapter.FullscreenAd
import ads.request.InterstitialAdNetworkRequest
import ads.request.MediationListener
import android.app.Activity
import app.adapter.AdListener
import ir.tapsell.mediation.adnetwork.AdOptions

class InterstitialAdProvider : FullScreenAdProvider(), FullscreenAd {
    override fun load(request: InterstitialAdNetworkRequest, activity: Activity?, listener: MediationListener) =
        requestAds(request.ids, request.zoneId, listener)

    override fun show(adId: String, adOptions: AdOptions.Interstitial?, activity: Activity, listener: AdListener.Interstitial) =
        showAd(adId, activity, listener)
}
