package app.billboard

class AdRemover(private val adIds: AdActionDispatcher) : (String) -> Unit {
    override fun invoke(id: String) {
        // Drops the queue entry kept under this ad id.
        adIds.queues.remove(id)
    }
}
