/*
 * Groups video elements into lists under string keys. The LinkedHashMap keeps keys in insertion
 * order, and the destroy listener is registered once, at construction.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

class VideoPlaybackNotifier(adStateNotifier: AdStateNotifier) {
    val adStates: MutableMap<String, MutableList<VideoAdElement>>

    init {
        adStates = LinkedHashMap()
        // Entries are removed by key when the notifier reports a destroy.
        adStateNotifier.addDestroyListener(RemoveEntryHandler(this))
    }
}
