/*
 * Looks up adapters and fill info for showing ads, and stops an ad id from being shown twice.
 * getAdapterAd returns the adapter only when the registry reports the Available state and throws
 * otherwise. consumeFillInfo returns stored fill info once per id. It records each id it hands out
 * in a list of shown ids that lasts as long as the handler.
 */
package adnetwork.request

import android.util.Log
import ads.AdFailureListener
import ads.AdType
import adapter.AdShowable
import android.view.LayoutInflater
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import ir.tapsell.mediation.core.CoreNames
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.report.ReportManager
import adnetwork.request.Available as AdapterSuccess

internal class ShowHandler(
    public val adStateHolder: FilledAdsStore,
    public val adapterProvider: AdNetworkRegistry,
    nativeLayoutInflater: LayoutInflater,
    public val reportManager: ReportManager
) {
    /**
     * This list is private and only ever added to, so a consumed id stays blocked for the life of
     * this handler.
     */
    private val shownAdIds: MutableList<String> = mutableListOf()

    fun getAdapterAd(
        network: AdNetwork,
        adType: AdType
    ): AdShowable? = adapterProvider.getAdapterState(network, adType).let {
        when (it) {
            is AdapterSuccess -> {
                it.adapter
            }
            else -> {
                throw TapsellException(
                    "Internal Error occurred in Tapsell trying to show an ad with type: $adType"
                )
            }
        }
    }

    fun consumeFillInfo(
        id: String,
        callback: AdFailureListener?
    ): AdFillInfo? = when (shownAdIds.contains(id)) {
        // A repeated id fails through the callback and returns null without reading the store.
        true -> {
            callback?.onAdFailed("The ad has already been shown.")
            null
        }
        // Unknown ids return null, are logged and failed through the callback, but are not marked
        // shown.
        false -> adStateHolder.filledAds[id]?.let {
            shownAdIds += id
            it
        }.also {
            if (it == null) {
                Log.e(CoreNames.tapsell, "Show ad was invoked with an invalid ad id.")
                callback?.onAdFailed("Show ad was invoked with an invalid ad id.")
            }
        }
    }
}
