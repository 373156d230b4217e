/*
 * For an ad id, runs the pageDismissCallbacks stored under that id in the notifier, iterating the
 * stored list itself.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

internal class PageDismissCallbackInvoker(private val notifier: AdStateNotifier) : (String) -> Unit {

    override fun invoke(adId: String) {
        // An id with no registered list does nothing; otherwise the callbacks run in list order.
        notifier.pageDismissCallbacks[adId]?.forEach { it.invoke() }
    }
}
