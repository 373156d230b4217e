package app.billboard

class RemoveKeyAction(private val registry: ListenerRegistry) : (String) -> Unit {
    override fun invoke(adId: String) {
        // Removing a key that is absent does nothing, so repeated calls change nothing.
        registry.adEventListeners.remove(adId)
    }
}
