/*
 * Cleans up an ad's drawing state when the ad is destroyed.
 */
package billboardimpl

import app.billboard.AdDrawer

/**
 * On an ad's destroy: terminates its board and drops it from the registry.
 */
internal class AdDrawerDestroyHandler(private val drawer: AdDrawer) : (String) -> Unit {
    override fun invoke(adId: String) {
        // The board is looked up before removal, while the registry still holds it. An id without
        // a board goes straight to removal.
        drawer.boards.getBoard(adId)?.terminate()
        drawer.boards.removeAd(adId)
    }
}
