package app.billboard.ad

import app.adapter.AdListener
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ads.billboard.AdBoardRegistry as OnboardAdsHolder

internal class AdStateListenerRegistrar(
        val adStateNotifier: AdStateNotifier,
        val onboardAdsHolder: OnboardAdsHolder
) {
    /**
     * Registers impression, click and mute-toggle callbacks under adId; the mute-toggle slot holds
     * ReadyHandler, which reports failures.
     */
    fun registerListeners(adId: String, adInstance: AdListener) {
        adStateNotifier.addImpressionCallback(adId, ReleaseAdDispatchAction(adInstance))
        adStateNotifier.addClickCallback(adId, AdClickHandler(adInstance))
        adStateNotifier.addShowFailureCallback(adId, ReadyHandler(adInstance))
    }
}
