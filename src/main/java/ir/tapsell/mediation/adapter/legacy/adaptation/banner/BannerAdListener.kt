/*
 * Turns banner view events from the Tapsell SDK into mediation tasks, each started through
 * runTask. Every task built here carries mediationRequestId. The error, no-ad, no-network and fill
 * tasks also take the mediation listener, while the click task takes the adapter instead. Only the
 * fill task receives the banner view itself.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener
import legacy.BannerAdapter
import legacy.BannerClickedTask
import legacy.BannerErrorTask
import legacy.BannerNoAdTask
import legacy.BannerNoNetworkTask
import legacy.BannerRequestFilledTask
import ads.request.MediationListener
import app.core.runtime.executeNetwork as runTask

class BannerAdListener(
    private val listener: MediationListener,
    private val mediationRequestId: String,
    private val adapter: BannerAdapter,
    private val view: TapsellBannerView
) : TapsellBannerViewEventListener {

    override fun onAdClicked() {
        runTask(BannerClickedTask(adapter, mediationRequestId))
    }

    override fun onError(message: String) {
        runTask(BannerErrorTask(listener, mediationRequestId, message))
    }

    /**
     * Hiding the banner creates no task, so this event never reaches the mediation side.
     */
    override fun onHideBannerView() {}

    override fun onNoAdAvailable() {
        runTask(BannerNoAdTask(listener, mediationRequestId))
    }

    override fun onNoNetwork() {
        runTask(BannerNoNetworkTask(listener, mediationRequestId))
    }

    /**
     * The view is passed along so the fill task has the filled banner view together with the
     * adapter.
     */
    override fun onRequestFilled() {
        runTask(BannerRequestFilledTask(listener, mediationRequestId, adapter, view))
    }
}
