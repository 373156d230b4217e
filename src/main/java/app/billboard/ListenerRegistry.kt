package app.billboard

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

class ListenerRegistry(val adStateNotifier: AdStateNotifier) {
    /**
     * Values may be null, so a present key can still map to null.
     */
    val adEventListeners: MutableMap<String, Any?> = mutableMapOf()
}
