package app.billboard.ad

import app.adapter.AdListener
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ads.billboard.AdBoardRegistry

internal class AdStateListenerRegistrar(
        val adStateNotifier: AdStateNotifier,
        val onboardAdsHolder: AdBoardRegistry
) {
    /**
     * Registers impression, click and show-failure callbacks under adId; the show-failure slot
     * holds AdFailureHandler, which reports failures.
     */
    fun registerListeners(adId: String, listener: AdListener) {
        adStateNotifier.addImpressionCallback(adId, ImpressionDispatchAction(listener))
        adStateNotifier.addClickCallback(adId, AdClickHandler(listener))
        adStateNotifier.addShowFailureCallback(adId, AdFailureHandler(listener))
    }
}
