/*
 * Connects the older SDK's banner views to the mediator. load makes one view per request id and
 * starts its load, and BannerRequestFilledTask later stores each filled view in views. show and
 * remove look the view up there and do the view work on the main thread. showListeners lets clicks
 * reach the listener of the show.
 */
package legacy

import adapter.BannerAd
import adapters.ComponentHolder
import ads.request.BannerAdNetworkRequest
import ads.request.MediationListener
import android.app.Activity
import android.view.ViewGroup
import app.adapter.AdListener
import app.core.runtime.runOnUiThread
import banner.BannerContainer
import ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerAdListener
import ir.tapsell.mediation.adnetwork.AdNetworkTypes
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.sdk.bannerads.TapsellBannerView
import model.AdStage
import java.util.concurrent.ConcurrentHashMap

/**
 * The legacy banner adapter: each id gets an older-SDK banner view that loads its own ad; a show
 * puts that view in the container.
 */
class BannerAdapter : LegacyAdapter, BannerAd {
    /** Mediation request id → its filled banner view, until removed. */
    val views: MutableMap<String, TapsellBannerView> = ConcurrentHashMap()

    /** Mediation request id → the listener of its show, for the view's clicks. */
    val showListeners: MutableMap<String, AdListener.Banner> = ConcurrentHashMap()

    /** Views are made on the main thread. */
    override fun load(request: BannerAdNetworkRequest, activity: Activity?, listener: MediationListener) =
        runOnUiThread {
            // Every id gets its own view and its own load for the same zone.
            request.ids.forEach {
                // Without an activity, the view is built on the core component's context.
                val view = TapsellBannerView(activity ?: ComponentHolder.coreComponent.context())
                view.setEventListener(BannerAdListener(listener, it, this, view))
                view.loadAd(request.zoneId)
            }
        }

    /** The view on screen counts as the impression. */
    override fun show(
        adId: String,
        adContainer: BannerContainer,
        adOptions: AdOptions.Banner?,
        activity: Activity,
        listener: AdListener.Banner
    ) {
        // An id that was never filled, or was removed, throws here on the caller's thread before
        // any view work.
        val view = views[adId] ?: throw AdNotFoundException(AdNetworkTypes.AdNetwork.Legacy, getType(), adId)
        // Stored before the view is attached, so a click on it already finds this listener.
        showListeners[adId] = listener
        runOnUiThread {
            (view.parent as? ViewGroup)?.removeView(view)
            adContainer.clear()
            adContainer.addView(view)
            listener.onAdImpression()
        }
    }

    override fun remove(id: String) {
        val view = views.remove(id)
            ?: throw AdNotFoundException(AdNetworkTypes.AdNetwork.Legacy, getType(), id, AdStage.DESTROY)
        showListeners.remove(id)
        runOnUiThread { (view.parent as? ViewGroup)?.removeView(view) }
    }
}
