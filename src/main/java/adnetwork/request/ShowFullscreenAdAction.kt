/*
 * Runs as a Boolean callback that ignores its argument. It takes the fill info held for the ad id,
 * resolves the adapter for that network and ad type, and shows it with a listener wrapping the
 * caller's listener and the report manager.
 */
package adnetwork.request

import adapter.FullscreenAd
import adapter.FullscreenShowListener
import android.app.Activity
import ir.tapsell.mediation.adnetwork.AdOptions

/**
 * Shows the fullscreen ad filled for [adId] through its adapter.
 */
internal class ShowFullscreenAdAction(
    private val owner: AdShowDebouncer,
    private val adId: String,
    private val activity: Activity,
    private val listener: AdNetworkEventListener
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    val showHandler = owner.showHandler

    // With no fill info, or an adapter that is not a FullscreenAd, nothing is shown.
    showHandler.consumeFillInfo(adId, listener)
        ?.let { info ->
            val adapterAd = showHandler.getAdapterAd(
                info.adNetwork,
                info.adType
            ) as? FullscreenAd ?: return

            // Options that are not interstitial options are passed as null.
            adapterAd.show(
                adId = info.adAdapterId,
                adOptions = info.adOptions as? AdOptions.Interstitial,
                activity = activity,
                listener = FullscreenShowListener(
                    info = info,
                    listener = listener,
                    reportManager = showHandler.reportManager
                )
            )
        }
}
}
