/*
 * Callback bound to one AdStateNotifier; given an ad id, it runs that id's pauseCallbacks straight
 * from the stored list.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

class PauseCallbackInvoker(private val notifier: AdStateNotifier) : (String) -> Unit {
    override fun invoke(id: String) {
        // Runs every pause callback for this id; ids with none are skipped.
        notifier.pauseCallbacks[id]?.forEach { callback ->
            callback()
        }
    }
}
