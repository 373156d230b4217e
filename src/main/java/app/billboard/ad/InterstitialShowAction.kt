package app.billboard.ad

import app.adapter.AdListener
import app.core.runtime.executeNetwork as runOnCpuThread
import display.AdDisplayer

internal class InterstitialShowAction(
    private val showCourier: AdDisplayer,
    private val listenerNotifier: AdStateListenerRegistrar,
    private val adId: String,
    private val listener: AdListener.Fullscreen
) : () -> Unit {

    /**
     * Runs on the UI thread. When the courier cannot show the ad, no listeners are registered and
     * only a failure is reported, on the CPU thread. A rewarded listener also hears the reward.
     */
    override fun invoke() {
        if (showCourier.showFullScreen(adId)) {
            listenerNotifier.registerListeners(adId, listener)
            if (listener is AdListener.Rewarded) {
                listenerNotifier.adStateNotifier.addRewardCallback(adId) { runOnCpuThread { listener.onRewarded() } }
            }
            listenerNotifier.adStateNotifier.addCloseCallback(adId,
                AdStateCheckAction(listenerNotifier, adId, listener)
            )
            listenerNotifier.adStateNotifier.addCloseCallback(adId, CloseDispatchAction(listener))
        } else {
            runOnCpuThread(ReportMissingAdAction(listener))
        }
    }
}
