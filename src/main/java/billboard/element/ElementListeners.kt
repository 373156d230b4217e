package billboard.element

import app.billboard.ElementStateCleanup
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

/**
 * Per-state listener maps, each looked up by adId through ListenerRegistry.getOrCreate.
 */
class ElementListeners(adStateNotifier: AdStateNotifier) {

    val pendingListeners = LinkedHashMap<String, Any>()
    val pausedListeners = LinkedHashMap<String, Any>()
    val activeListeners = LinkedHashMap<String, Any>()
    val destroyedListeners = LinkedHashMap<String, Any>()
    val failureListeners = LinkedHashMap<String, Any>()
    val appearedListeners = LinkedHashMap<String, Any>()
    val disappearedListeners = LinkedHashMap<String, Any>()

    init {
        // Registered when constructed, so ElementStateCleanup receives this instance's maps when
        // the ad is destroyed.
        adStateNotifier.addDestroyListener(ElementStateCleanup(this))
    }

}
