/*
 * Removes one entry from the notifier's adStates map by key.
 */
package app.billboard

internal class RemoveEntryHandler(private val registry: VideoPlaybackNotifier) : Function1<String, Unit> {
    override fun invoke(key: String) {
        registry.adStates.remove(key)
    }
}
