/*
 * A (String) -> Unit callback bound to one AdActionDispatcher that acts only on its queues map.
 */
package app.billboard

class MuteToggleHandler(private val dispatcher: AdActionDispatcher) : (String) -> Unit {
    override fun invoke(id: String) {
        // Completes this id's queue entry with Unit; unknown ids do nothing.
        dispatcher.queues[id]?.complete(Unit)
    }
}
