/*
 * Holds at most one listener per ad id; FullScreenAd puts its entry under its ad id, replacing any
 * earlier one.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

/** One configuration-change listener per ad id, called by the full-screen activity. */
class OrientationChangeNotifier(val stateNotifier: AdStateNotifier) {
    val listeners = mutableMapOf<String, () -> Unit>()
}
