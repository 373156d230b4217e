/*
 * Invoked with an ad id, this drops all of that ad's back-button listeners from the registry at
 * once.
 */
package app.billboard

class BackButtonDestroyHandler(private val registry: BackButtonClickNotifier) : (String) -> Unit {
    override fun invoke(adId: String) {
        // Removing a key that is absent does nothing, so repeated calls change nothing.
        registry.adEventListeners.remove(adId)
    }
}
