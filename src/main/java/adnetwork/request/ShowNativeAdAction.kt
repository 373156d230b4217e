/*
 * Invoked as a Boolean callback whose argument is unused, it takes the fill info held for the ad
 * id and resolves the adapter for that network and ad type. It then has the adapter render into
 * the supplied NativeAdView with native options and a listener that reports through the report
 * manager.
 */
package adnetwork.request

import adapter.NativeAd
import adapter.NativeShowListener
import ads.AdEventListener
import android.app.Activity
import ir.tapsell.mediation.adnetwork.AdOptions
import nativead.NativeAdView

/**
 * Shows the native ad filled for [adId] in [view] through its adapter.
 */
internal class ShowNativeAdAction(
    private val owner: AdShowDebouncer,
    private val adId: String,
    private val view: NativeAdView,
    private val activity: Activity,
    private val listener: AdEventListener
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    val showHandler = owner.showHandler

    // No fill info, or an adapter that is not a NativeAd, ends the call silently; options that are
    // not native options become null.
    showHandler.consumeFillInfo(adId, listener)
        ?.let { info ->
            val adapterAd = showHandler.getAdapterAd(
                info.adNetwork,
                info.adType
            ) as? NativeAd ?: return

            adapterAd.show(
                adId = info.adAdapterId,
                adContainer = view,
                adOptions = info.adOptions as? AdOptions.Native,
                activity = activity,
                listener = NativeShowListener(
                    info = info,
                    listener = listener,
                    reportManager = showHandler.reportManager
                )
            )
        }
}
}
