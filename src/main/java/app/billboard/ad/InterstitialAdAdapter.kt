/*
 * Connects interstitial ads to the mediation layer. load asks AdLoadCourier for an interstitial of
 * the request's zone, and InterstitialLoadCallback records each loaded ad id under its mediation
 * request id in mediationIds. show looks that id up and posts an InterstitialShowAction to the UI
 * thread, which shows the ad and registers its callbacks. A show for an id that never loaded
 * throws AdNotFoundException at once instead of reporting through the listener.
 */
package app.billboard.ad

import android.app.Activity
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.AdNetworkTypes
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ads.request.InterstitialAdNetworkRequest
import ads.request.MediationListener
import app.adapter.AdListener
import app.adapter.InterstitialAdapter
import app.core.runtime.runOnUiThread
import display.AdDisplayer

internal class InterstitialAdAdapter(
    val loadCourier: AdLoadCourier,
    val showCourier: AdDisplayer,
    val listenerNotifier: AdStateListenerRegistrar,
) : InterstitialAdapter() {
    /**
     * InterstitialLoadCallback writes into this map from outside the class.
     */
    val mediationIds = mutableMapOf<String, String>()

    override fun load(
        request: InterstitialAdNetworkRequest,
        activity: Activity?,
        listener: MediationListener
    ) {
        loadCourier.loadAd(
            AdRequest.Interstitial(
                request.zoneId
            ),
            request.ids,
            InterstitialLoadCallback(
                this,
                listener
            ),
        )
    }

    override fun show(
        id: String,
        interstitialOptions: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdListener.Interstitial
    ) {
        val adId = mediationIds[id]
        if (adId != null) {
            runOnUiThread(InterstitialShowAction(showCourier, listenerNotifier, adId, listener))
        } else {
            throw AdNotFoundException(AdNetworkTypes.AdNetwork.Tapsell, getType(), id)
        }
    }

}
