/*
 * Runs when a full-screen ad closes and decides from the board's recorded show progress whether
 * the ad was completed, skipped or has an unknown outcome. It then passes that state to the
 * callback's onAdFinished through runOnCpuThread. A missing board and missing progress both give
 * UNKNOWN.
 */
package app.billboard.ad

import app.adapter.AdListener
import app.core.runtime.executeNetwork as runOnCpuThread
import state.AdCompletionState

internal class AdStateCheckAction(
        private val notifier: AdStateListenerRegistrar,
        private val adId: String,
        private val callback: AdListener.Fullscreen
) : () -> Unit {

    override fun invoke() {
        // Without any recorded progress the outcome is unknown.
        val state: AdCompletionState =
                notifier.onboardAdsHolder.getBoard(adId)
                        ?.showProgress
                        ?.let { data ->
                            if (data.events.isNotEmpty()) {
                                // With at least one event recorded, the completed flag alone
                                // decides: true gives COMPLETED and false gives SKIPPED.
                                if (data.completed) {
                                    AdCompletionState.COMPLETED
                                } else {
                                    AdCompletionState.SKIPPED
                                }
                            } else {
                                AdCompletionState.UNKNOWN
                            }
                        }
                        ?: AdCompletionState.UNKNOWN
        runOnCpuThread(ListenerInvokeAction(callback, state))
    }
}
