package app.billboard

import app.billboard.model.FailedAdInfo
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

internal class FailedCallbackInvoker(private val notifier: AdStateNotifier) : (FailedAdInfo) -> Unit {

    override fun invoke(failedAdInfo: FailedAdInfo) {
        // Passes the whole FailedAdInfo to every muteToggleCallbacks entry for its adId.
        notifier.muteToggleCallbacks[failedAdInfo.adId]?.forEach { it.invoke(failedAdInfo) }
    }
}
