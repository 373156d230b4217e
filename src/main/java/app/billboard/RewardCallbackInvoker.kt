/*
 * Given an ad id, runs every reward callback the notifier holds for it, in stored order.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

class RewardCallbackInvoker(private val notifier: AdStateNotifier) : (String) -> Unit {
    override fun invoke(id: String) {
        // Runs every reward callback for this id; ids with none are skipped.
        notifier.rewardCallbacks[id]?.forEach { callback ->
            callback()
        }
    }
}
