/*
 * Connects banner ads to the mediation layer. load asks AdLoadCourier for a banner of the
 * request's zone and size and records each loaded ad id under its mediation request id. show looks
 * that id up, then registers listeners and draws the banner in the given container on the UI
 * thread. remove forgets the mapping and the container and posts their teardown to the UI thread.
 * The two maps are shared by these calls, so show and remove for an id only succeed after its
 * onAdLoaded.
 */
package app.billboard.ad

import android.app.Activity
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.AdNetworkTypes
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ads.request.BannerAdNetworkRequest
import ads.request.MediationListener
import app.adapter.AdListener
import model.AdStage
import app.adapter.BannerAdapter
import banner.BannerContainer
import app.core.runtime.runOnUiThread
import display.AdDisplayer

internal class BannerAdAdapter(
    val loadCourier: AdLoadCourier,
    val showCourier: AdDisplayer,
    val listenerNotifier: AdStateListenerRegistrar,
) : BannerAdapter() {
    /**
     * Maps a mediation request id to the loader's ad id; onAdLoaded writes it, show reads it and
     * remove deletes it.
     */
    val mediationIds = mutableMapOf<String, String>()
    /**
     * Holds the containers that have shown a banner, keyed by mediation request id, so remove can
     * clear them.
     */
    val containers = mutableMapOf<String, BannerContainer>()

    override fun remove(id: String) {
        val adId = mediationIds.remove(id)
        if (adId != null) {
            // Callback removal, the ad's destroy and container clearing are posted to the UI
            // thread, so they may run after destroy returns.
            runOnUiThread {
                listenerNotifier.adStateNotifier.removeCallbacks(adId)
                listenerNotifier.adStateNotifier.notifyAdDestroy(adId)
            }
        } else {
            // An id that was never loaded, or was already removed, throws here, so the container
            // step below is not reached.
            throw AdNotFoundException(
                AdNetworkTypes.AdNetwork.Tapsell,
                getType(),
                id,
                AdStage.DESTROY
            )
        }
        // This step is reached only after a mapping was found; an id whose show never stored a
        // container has nothing to clear.
        val container = containers.remove(id)
        if (container != null) {
            runOnUiThread {
                container.clear()
            }
        }
    }

    override fun load(
        request: BannerAdNetworkRequest,
        activity: Activity?,
        listener: MediationListener
    ) = loadCourier.loadAd(
        AdRequest.Banner(
            request.zoneId,
            request.bannerSize
        ),
        request.ids,
        object : AdLoadListener {
            override fun onAdLoaded(mediationRequestId: String, adId: String) {
                mediationIds[mediationRequestId] = adId
                listener.onLoaded(mediationRequestId, listOf())
            }

            override fun onAdFailed(mediationRequestId: String, message: String) {
                listener.onFailed(mediationRequestId, message, listOf())
            }
        },
    )

    override fun show(
        id: String,
        container: BannerContainer,
        bannerOptions: AdOptions.Banner?,
        activity: Activity,
        listener: AdListener.Banner
    ) {
        // The stored value is the loader's ad id. The banner is shown with it, and listeners are
        // registered under it too.
        val adId = mediationIds[id]
        if (adId != null) {
            runOnUiThread {
                listenerNotifier.registerListeners(adId, listener)
                containers[id] = container
                container.showBanner(adId, id, listener)
            }
        } else {
            throw AdNotFoundException(AdNetworkTypes.AdNetwork.Tapsell, getType(), id)
        }
    }

    /**
     * Draws the ad in this container; an ad that is no longer stored fails the show.
     */
    private fun BannerContainer.showBanner(adId: String, requestId: String, listener: AdListener.Banner) {
        if (!showCourier.showBanner(adId, this)) {
            listener.onAdFailed("Internal Error: No ad was found with the provided id: $requestId.")
        }
    }
}
