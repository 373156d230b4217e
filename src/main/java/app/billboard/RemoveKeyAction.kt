package app.billboard

class RemoveKeyAction(private val registry: ListenerRegistry) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Removing a key that is absent does nothing, so repeated calls change nothing.
        registry.adEventListeners.remove(p1)
    }
}
