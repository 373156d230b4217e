/*
 * Progress is emitted only to a channel already present for the event's ad id, so events for other
 * ids are dropped; the destroy listener is a RemoveEntryAction holding this registry.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import reactive.ActionQueue

/** The video position stream of each ad, fed by the notifier's progress events. */
class AdRegistry(val adStateNotifier: AdStateNotifier) {
    val channels = mutableMapOf<String, ActionQueue<VideoPosition>>()

    init {
        adStateNotifier.addProgressListener { channels[it.adId]?.emit(it.position) }
        adStateNotifier.addDestroyListener(RemoveEntryAction(this))
    }
}
