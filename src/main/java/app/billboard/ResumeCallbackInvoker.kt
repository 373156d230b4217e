/*
 * Runs one ad's resume callbacks from the notifier.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

/** On resume: runs the ad's resume callbacks. */
class ResumeCallbackInvoker(private val notifier: AdStateNotifier) : (String) -> Unit {
    override fun invoke(adId: String) {
        // The copy lets a callback change the stored list without changing which callbacks run
        // now.
        notifier.resumeCallbacks[adId]?.toList()?.forEach { it() }
    }
}
