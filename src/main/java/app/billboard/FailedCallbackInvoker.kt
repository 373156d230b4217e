package app.billboard

import model.FailedAdInfo
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

internal class FailedCallbackInvoker(private val notifier: AdStateNotifier) : (FailedAdInfo) -> Unit {

    override fun invoke(failedAdInfo: FailedAdInfo) {
        // Passes the whole FailedAdInfo to every showFailureCallbacks entry for its adId.
        notifier.showFailureCallbacks[failedAdInfo.adId]?.forEach { it.invoke(failedAdInfo) }
    }
}
