/*
 * Holds arbitrary state per string key, and each destroy event from the notifier removes that
 * key's entry inside runTask.
 */
package app.billboard

import app.core.runtime.executeNetwork as runTask
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

internal class StateRegistry(adStateNotifier: AdStateNotifier) {
    val states = mutableMapOf<String, Any>()

    init {
        adStateNotifier.addDestroyListener { runTask { states.remove(it) } }
    }
}
