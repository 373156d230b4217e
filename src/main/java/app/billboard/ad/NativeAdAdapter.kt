/*
 * Tracks a native ad from load to removal under the mediation request id, translating that id to
 * the ad id recorded at load. Show moves the loaded ad from the shared holder to the on-board
 * holder together with the native view, registering listeners and storing the view before it sends
 * the content. Remove undoes this on the UI thread and tells the other side to destroy its copy.
 */
package app.billboard.ad

import adapter.NativeAd
import android.app.Activity
import android.view.View
import ads.AdEvent
import ads.request.MediationListener
import ads.request.NativeAdNetworkRequest
import app.adapter.AdListener
import app.billboard.ButtonElement
import app.billboard.ImageElement
import app.core.runtime.executeNetwork as runOnCpuThread
import app.core.runtime.runOnUiThread
import nativead.NativeAdView
import nativead.NativeAdLayout
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdContent
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo
import ir.tapsell.mediation.adnetwork.AdNetworkTypes
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import model.AdStage

/**
 * Native adapter: the ad is drawn in the native view it is shown in, and its native content (the
 * texts of its "title", "description" and "cta" buttons, the urls of its "icon" and "image"
 * images) goes to the Flutter side to draw ("OnBillboardNativeAdShow"/"OnBillboardNativeAdDestroy").
 */
internal class NativeAdAdapter(
    val loadCourier: AdLoadCourier,
    val holders: AdsHolderBundle,
    val bridge: BillboardNativeAdBridge,
) : NativeAd {
    /**
     * Mediation request id to ad id, written on a successful load.
     */
    val mediationIds = mutableMapOf<String, String>()
    /**
     * Keyed by ad id; remove takes the entry out and clears its views when it is a NativeAdLayout.
     */
    val views = mutableMapOf<String, View?>()

    override fun load(request: NativeAdNetworkRequest, activity: Activity?, listener: MediationListener) =
        loadCourier.loadAd(AdRequest.Native(request.zoneId), request.ids, AdLoadCallback(mediationIds, listener))

    override fun show(
        id: String,
        container: NativeAdView,
        nativeOptions: AdOptions.Native?,
        activity: Activity,
        listener: AdListener.Native
    ) {
        // An unknown request id fails at once on the caller's thread, before any UI work is
        // queued.
        val adId = mediationIds[id] ?: throw AdNotFoundException(AdNetworkTypes.AdNetwork.Tapsell, getType(), id)
        runOnUiThread {
            val ad = holders.adsHolder.removeAd(adId)
            if (ad == null) {
                runOnCpuThread(ReportMissingShowAdAction(listener))
                return@runOnUiThread
            }
            // Listeners are in place before notifyShowInit announces the show.
            AdStateListenerRegistrar(holders.stateNotifier, holders.onboardAdsHolder).registerListeners(adId, listener)
            StoreViewAction(this, adId, container).invoke()
            holders.onboardAdsHolder.addAd(adId, ad, container.view)
            holders.stateNotifier.notifyShowInit(adId)
            bridge.sendShow(BillboardNativeAdShowInfo(id, content(ad)))
        }
    }

    override fun remove(id: String) {
        // The mapping is dropped first, so a second remove for the same id throws instead of
        // repeating the teardown.
        val adId = mediationIds.remove(id)
            ?: throw AdNotFoundException(AdNetworkTypes.AdNetwork.Tapsell, getType(), id, AdStage.DESTROY)
        runOnUiThread {
            ClearAdAction(this, adId).invoke()
            holders.stateNotifier.notifyAdDestroy(adId)
            (views.remove(adId) as? NativeAdLayout)?.let { ClearViewsAction(it).invoke() }
        }
        // Sent from the caller's thread, outside the UI block, so it does not wait for that
        // cleanup.
        bridge.sendDestroy(id, adId)
    }

    private fun content(ad: AdEvent): BillboardNativeAdContent {
        // Elements of all pages are searched together; a missing tag, or a tag on an element of
        // another kind, gives null instead of failing.
        val elements = ad.pages.flatMap { it.elements }
        fun text(tag: String) = (NativeAdResolver.findElement(tag, elements) as? ButtonElement)?.text
        fun url(tag: String) = (NativeAdResolver.findElement(tag, elements) as? ImageElement)?.url
        return BillboardNativeAdContent(ad.adId, text("title"), text("description"), url("icon"), text("cta"), url("image"))
    }
}
