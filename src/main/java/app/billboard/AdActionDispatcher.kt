/*
 * Keeps one ActionQueue per ad id and, on construction, registers destroy and mute-toggle
 * listeners that are given this dispatcher.
 */
package app.billboard

import reactive.ActionQueue
import reactive.enqueue
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

class AdActionDispatcher(adStateNotifier: AdStateNotifier) {

    val queues = mutableMapOf<String, ActionQueue<Unit>>()

    init {
        adStateNotifier.addDestroyListener(AdRemover(this))
        adStateNotifier.addMuteToggleListener(MuteToggleHandler(this))
    }

    fun enqueue(adId: String, action: (Unit) -> Unit) {
        // The queue for an id is created on its first enqueue and reused afterwards.
        val queue = queues.getOrPut(adId) { ActionQueue() }
        queue.enqueue(action = action)
    }
}
