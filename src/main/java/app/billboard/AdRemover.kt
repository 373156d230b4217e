/*
 * Drops the dispatcher's queue for the given id when invoked.
 */
package app.billboard

class AdRemover(private val dispatcher: AdActionDispatcher) : (String) -> Unit {
    override fun invoke(id: String) {
        dispatcher.queues.remove(id)
    }
}
