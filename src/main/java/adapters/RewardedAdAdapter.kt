/*
 * Loads rewarded ads through the shared load courier and shows them by mediation id. Load sends
 * the zone as a rewarded request, together with the request's ids and a callback that writes into
 * mediationIds. Show turns the mediation id back into the ad id and posts an interstitial show
 * action to the UI thread. So show only works after a load for the same id has succeeded.
 */
package adapters

import adapter.RewardedShowable
import android.app.Activity
import ads.request.MediationListener
import ads.request.RewardedAdNetworkRequest
import app.adapter.AdListener
import app.billboard.ad.AdLoadCallback
import app.billboard.ad.AdLoadCourier
import app.billboard.ad.AdStateListenerRegistrar
import app.billboard.ad.InterstitialShowAction
import app.core.runtime.runOnUiThread
import display.AdDisplayer
import ir.tapsell.mediation.adnetwork.AdNetworkTypes
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.billboard.ad.load.AdRequest

/**
 * Rewarded adapter; show works only for ids that a successful load recorded in mediationIds.
 */
internal class RewardedAdAdapter(
    val loadCourier: AdLoadCourier,
    val showCourier: AdDisplayer,
    val listenerNotifier: AdStateListenerRegistrar,
) : RewardedShowable {
    /**
     * Mediation request id to ad id, written on a successful load.
     */
    val mediationIds = mutableMapOf<String, String>()

    override fun load(
        request: RewardedAdNetworkRequest,
        activity: Activity?,
        listener: MediationListener
    ) {
        loadCourier.loadAd(
            AdRequest.Rewarded(request.zoneId),
            request.ids,
            AdLoadCallback(mediationIds, listener),
        )
    }

    /**
     * The interstitial show, which also reports the reward when the ad gives it.
     */
    override fun show(
        id: String,
        adOptions: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdListener.Rewarded
    ) {
        // A missing entry, whether never loaded or not yet filled, throws AdNotFoundException
        // tagged with Tapsell, this adapter's type and the id, before anything is posted.
        val adId = mediationIds[id]
            ?: throw AdNotFoundException(AdNetworkTypes.AdNetwork.Tapsell, getType(), id)
        runOnUiThread(InterstitialShowAction(showCourier, listenerNotifier, adId, listener))
    }
}
