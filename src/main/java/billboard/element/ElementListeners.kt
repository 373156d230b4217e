/*
 * Holds one map per element event, each keyed by ad id and holding a queue that receives element
 * tags; BillboardElement creates and emits on these through ListenerRegistry. On creation it
 * registers ElementStateCleanup as a destroy listener on the notifier.
 */
package billboard.element

import app.billboard.ElementStateCleanup
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import reactive.ActionQueue

class ElementListeners(adStateNotifier: AdStateNotifier) {

    val clickedListeners = LinkedHashMap<String, ActionQueue<String>>()
    val pausedListeners = LinkedHashMap<String, ActionQueue<String>>()
    val activeListeners = LinkedHashMap<String, ActionQueue<String>>()
    val destroyedListeners = LinkedHashMap<String, ActionQueue<String>>()
    val failureListeners = LinkedHashMap<String, ActionQueue<String>>()
    val appearedListeners = LinkedHashMap<String, ActionQueue<String>>()
    val disappearedListeners = LinkedHashMap<String, ActionQueue<String>>()

    init {
        adStateNotifier.addDestroyListener(ElementStateCleanup(this))
    }

}
