/*
 * An ad-id callback for ad teardown, backed by the shared state notifier.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

/** On destroy: runs the ad's destroy callbacks, then forgets every callback stored for it. */
class AdStateCleanup(private val notifier: AdStateNotifier) : (String) -> Unit {
    override fun invoke(adId: String) {
        // Iterates a toList copy, so a callback that edits the stored list does not disturb this
        // loop.
        notifier.destroyCallbacks[adId]?.toList()?.forEach { it() }
        notifier.removeCallbacks(adId)
    }
}
