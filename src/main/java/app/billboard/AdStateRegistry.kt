package app.billboard

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

internal class AdStateRegistry(adStateNotifier: AdStateNotifier) {
    val adStates: MutableMap<String, Any>

    init {
        adStates = LinkedHashMap<String, Any>()
        // Entries are removed by key when the notifier reports a destroy.
        adStateNotifier.addDestroyListener(RemoveEntryHandler(this))
    }
}
