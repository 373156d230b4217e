/*
 * Runs an ad's close callbacks without removing them, so each close for the same id runs them
 * again.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

internal class CloseCallbackInvoker(private val notifier: AdStateNotifier) : (String) -> Unit {

    override fun invoke(adId: String) {
        // Runs each closeCallbacks entry for adId; an unknown id does nothing.
        notifier.closeCallbacks[adId]?.forEach { it.invoke() }
    }
}
