/*
 * Keeps orientation listeners from outliving their ads: a destroy removes the ad's entry by its
 * id.
 */
package billboardimpl

import app.billboard.OrientationChangeNotifier

/**
 * On an ad's destroy: forgets its orientation-change listener.
 */
internal class OrientationDestroyHandler(private val notifier: OrientationChangeNotifier) : (String) -> Unit {
    override fun invoke(adId: String) {
        notifier.listeners.remove(adId)
    }
}
