package app.billboard

class AdCompletionHandler(private val adRegistry: AdActionDispatcher) : (String) -> Unit {
    override fun invoke(id: String) {
        // Completes this id's queue entry with Unit; unknown ids do nothing.
        adRegistry.queues[id]?.complete(Unit)
    }
}
