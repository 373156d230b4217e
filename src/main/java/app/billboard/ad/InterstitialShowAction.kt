package app.billboard.ad

import app.adapter.AdListener
import app.core.runtime.executeNetwork as runOnCpuThread

internal class InterstitialShowAction(
    private val adapter: InterstitialAdAdapter,
    private val adId: String,
    private val listener: AdListener.Interstitial
) : () -> Unit {

    /**
     * Runs on the UI thread. When the courier cannot show the ad, no listeners are registered and
     * only a failure is reported, on the CPU thread.
     */
    override fun invoke() {
        if (adapter.showCourier.canShow(adId)) {
            adapter.listenerNotifier.registerListeners(adId, listener)
            adapter.listenerNotifier.adStateNotifier.addCloseCallback(adId,
                AdStateCheckAction(adapter.listenerNotifier, adId, listener)
            )
            adapter.listenerNotifier.adStateNotifier.addCloseCallback(adId, ShowNotifyAction(listener))
        } else {
            runOnCpuThread(ReportMissingAdAction(listener))
        }
    }
}
