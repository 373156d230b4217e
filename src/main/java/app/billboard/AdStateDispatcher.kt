package app.billboard

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

class AdStateDispatcher(private val notifier: AdStateNotifier) : (String) -> Unit {
    override fun invoke(id: String) {
        // Runs every mute callback for this id; ids with none are skipped.
        notifier.muteCallbacks[id]?.forEach { callback ->
            callback()
        }
    }
}
