/*
 * Each class is a function with no arguments that reports one outcome of a legacy banner to the
 * mediator or to the show's listener, so a callback can hand it off to run later.
 */
package legacy

import ads.request.MediationListener
import ir.tapsell.sdk.bannerads.TapsellBannerView

class BannerRequestFilledTask(
    private val listener: MediationListener,
    private val mediationRequestId: String,
    private val adapter: BannerAdapter,
    private val view: TapsellBannerView,
) : () -> Unit {
    override fun invoke() {
        // Stored before onLoaded, so a show made from inside that callback finds the view.
        adapter.views[mediationRequestId] = view
        listener.onLoaded(mediationRequestId, emptyList())
    }
}

class BannerErrorTask(
    private val listener: MediationListener,
    private val mediationRequestId: String,
    private val message: String,
) : () -> Unit {
    override fun invoke() = listener.onFailed(mediationRequestId, message, emptyList())
}

class BannerNoAdTask(private val listener: MediationListener, private val mediationRequestId: String) : () -> Unit {
    override fun invoke() = listener.onFailed(mediationRequestId, "No ad is available.", emptyList())
}

class BannerNoNetworkTask(private val listener: MediationListener, private val mediationRequestId: String) : () -> Unit {
    override fun invoke() = listener.onFailed(mediationRequestId, "No network connection.", emptyList())
}

/** Clicks reach the listener of the banner's show. */
class BannerClickedTask(private val adapter: BannerAdapter, private val mediationRequestId: String) : () -> Unit {
    override fun invoke() {
        // If there is no show listener yet, or the ad was removed, the click is dropped.
        adapter.showListeners[mediationRequestId]?.onAdClicked()
    }
}
