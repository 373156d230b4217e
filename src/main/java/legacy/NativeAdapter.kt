/*
 * Loads legacy native ads through the older SDK and shows them by handing the banner content on.
 * load asks for one ad per id, and each request's outcome lands in ads, keyed by mediation request
 * id. show fetches the fill again from TapsellNativeBannerManager and starts the registration
 * task. remove forgets both the fill and the ad's listener.
 */
package legacy

import adapter.NativeAd
import ads.request.MediationListener
import ads.request.NativeAdNetworkRequest
import android.app.Activity
import android.content.Context
import app.adapter.AdListener
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeAdRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerRegistrationTask
import ir.tapsell.mediation.adnetwork.AdNetworkTypes
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellAdRequestOptions
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager
import model.AdStage
import nativead.NativeAdView
import java.util.concurrent.ConcurrentHashMap
import app.core.runtime.executeNetwork as runTask

/**
 * The legacy native adapter: the Dart side shows the ad's content (through [sink]) and reports its
 * clicks and impressions on the legacy channel, which reach the ad's listener (through [listeners]).
 */
class NativeAdapter(val context: Context) : LegacyAdapter, NativeAd {
    /** Mediation request id → the older SDK's zone and ad id of its fill, until removed. */
    val ads: MutableMap<String, NativeAdInfo> = ConcurrentHashMap()
    val listeners = NativeAdListeners()
    /**
     * The shared NativeAdSink object, the same for every adapter instance.
     */
    val sink = NativeAdSink

    override fun load(request: NativeAdNetworkRequest, activity: Activity?, listener: MediationListener) =
        request.ids.forEach {
            // One request per id, all for the same zone, each with its own request listener; an
            // empty ids list sends no request and never reaches the mediation listener.
            Tapsell.requestAd(context, request.zoneId, TapsellAdRequestOptions(), NativeAdRequestListener(this, it, request, listener))
        }

    /** The content goes to the Dart side, which draws the ad; the container is not used. */
    override fun show(
        adId: String,
        adContainer: NativeAdView,
        adOptions: AdOptions.Native?,
        activity: Activity,
        listener: AdListener.Native
    ) {
        val info = ads[adId]
        // Throws AdNotFoundException both when the id has no stored fill and when the banner
        // manager returns null for it.
        val banner = info?.let { TapsellNativeBannerManager.getNativeBanner(context, it.zoneId, it.adId) }
            ?: throw AdNotFoundException(AdNetworkTypes.AdNetwork.Legacy, getType(), adId)
        runTask(NativeBannerRegistrationTask(this, info, adId, listener, banner))
    }

    override fun remove(id: String) {
        // Throws at the DESTROY stage when no fill is stored; the listener entry is then left in
        // place.
        ads.remove(id) ?: throw AdNotFoundException(AdNetworkTypes.AdNetwork.Legacy, getType(), id, AdStage.DESTROY)
        listeners.byRequestId.remove(id)
    }
}
