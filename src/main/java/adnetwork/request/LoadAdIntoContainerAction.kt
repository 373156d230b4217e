/*
 * Shows a filled banner in a caller-supplied container when invoked as a Boolean callback whose
 * argument is unused. It warns about and removes any existing child views, takes the fill info
 * held for the ad id, resolves the banner adapter for that network and ad type, and passes it the
 * container with a listener that reports through the report manager.
 */
package adnetwork.request

import adapter.BannerAd
import adapter.BannerShowListener
import android.app.Activity
import android.util.Log
import app.core.runtime.runOnUiThread
import banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.CoreNames

internal class LoadAdIntoContainerAction(
    private val owner: AdShowDebouncer,
    private val container: BannerContainer,
    private val adId: String,
    private val activity: Activity,
    private val listener: AdCallbacks
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    val showHandler = owner.showHandler

    if (container.childCount > 0) {
        Log.w(
            CoreNames.Tapsell,
            "Provided ad container cannot contain any child views. The views will be removed."
        )
        // Removing views goes through the UI-thread helper because Android views may only be
        // changed on that thread.
        runOnUiThread(ClearContainerCallback(container))
    }

    // A null result ends the call with nothing shown.
    showHandler.consumeFillInfo(adId, listener)
        ?.let { info ->
            val adapterAd = showHandler.getAdapterAd(
                info.adNetwork,
                info.adType
            ) as? BannerAd ?: return

            // If the resolved adapter is not a BannerAd the call has already returned; options of
            // any other type arrive here as null.
            adapterAd.show(
                adId = info.adAdapterId,
                adContainer = container,
                adOptions = info.adOptions as? AdOptions.Banner,
                activity = activity,
                listener = BannerShowListener(
                    info = info,
                    listener = listener,
                    reportManager = showHandler.reportManager
                )
            )
        }
}
}
