/*
 * Given an ad id, removes that id from each of the seven listener collections of the shared
 * ElementListeners; an id with no entry leaves them unchanged.
 */
package app.billboard

import billboard.element.ElementListeners

/** On destroy: drops the ad's element streams. */
class ElementStateCleanup(private val listeners: ElementListeners) : (String) -> Unit {
    override fun invoke(adId: String) {
        with(listeners) {
            listOf(clickedListeners, pausedListeners, activeListeners, destroyedListeners, failureListeners,
                appearedListeners, disappearedListeners).forEach { it.remove(adId) }
        }
    }
}
