/*
 * Keeps the back-button listeners registered for each ad, next to the ad state notifier it was
 * built with.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

class BackButtonClickNotifier(val adStateNotifier: AdStateNotifier) {
    /**
     * The back-button listeners of each ad id.
     */
    val adEventListeners: MutableMap<String, MutableList<() -> Unit>> = mutableMapOf()
}
