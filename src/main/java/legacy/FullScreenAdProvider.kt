/*
 * Holds the request and show steps that the legacy full-screen adapters share. requestAds starts
 * one older-SDK request per mediation id. On a fill, FullScreenAdAvailableTask records the zone
 * and ad id in ads, and showAd later takes them out and hands them to the older SDK.
 */
package legacy

import adapters.ComponentHolder
import ads.request.MediationListener
import android.app.Activity
import app.adapter.AdListener
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdShowListener
import ir.tapsell.mediation.adnetwork.AdNetworkTypes
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellAdRequestOptions
import ir.tapsell.sdk.TapsellShowOptions
import state.AdCompletionState
import java.util.concurrent.ConcurrentHashMap

/**
 * The legacy rewarded and interstitial adapters: the older SDK's full-screen ads.
 */
abstract class FullScreenAdProvider : LegacyAdapter {
    /** Mediation request id → the older SDK's zone and ad id of its fill, until the ad is shown. */
    val ads: MutableMap<String, Pair<String, String>> = ConcurrentHashMap()

    /** How each show ended, by its listener, from the reward report until the close. */
    val completionStates: MutableMap<AdListener, AdCompletionState> = ConcurrentHashMap()

    /** One older-SDK request per id; each answer comes back as a task with its id. */
    protected fun requestAds(ids: List<String>, zoneId: String, listener: MediationListener) {
        // Requests use the core component's context, not an activity.
        val context = ComponentHolder.coreComponent.context()
        ids.forEach {
            // Each request gets its own listener, which carries that id and the zone.
            Tapsell.requestAd(context, zoneId, TapsellAdRequestOptions(), FullScreenAdRequestListener(this, listener, it, zoneId))
        }
    }

    /** An ad is shown once; an unknown (or already shown) id throws on the caller's thread. */
    protected fun showAd(adId: String, activity: Activity, listener: AdListener.Fullscreen) {
        // Removing the entry rather than reading it is what makes a second show of the same id
        // fail.
        val (zoneId, legacyAdId) = ads.remove(adId)
            ?: throw AdNotFoundException(AdNetworkTypes.AdNetwork.Legacy, getType(), adId)
        Tapsell.showAd(activity, zoneId, legacyAdId, TapsellShowOptions(), FullScreenAdShowListener(listener, this))
    }
}
