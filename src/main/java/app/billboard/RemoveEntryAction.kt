/*
 * Removes the channels entry for the given ad id from the host AdRegistry.
 */
package app.billboard

internal class RemoveEntryAction(private val host: AdRegistry) : (String) -> Unit {

    override fun invoke(adId: String) {
        host.channels.remove(adId)
    }
}
