/*
 * Moves an ad from loaded to shown. Full-screen ads get a fresh FrameLayout on the displayer's
 * context, while banners use the container the app passes in.
 */
package display

import ads.billboard.AdBoardRegistry
import android.content.Context
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.ad.load.AdStore
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

/**
 * Shows a loaded ad: takes it out of the store, makes its board and announces the show init, on
 * which the board is attached (a full-screen board starts its activity).
 */
internal class AdDisplayer(
    private val context: Context,
    private val adStore: AdStore,
    private val boards: AdBoardRegistry,
    private val notifier: AdStateNotifier,
) {
    /** Shows the ad; false when no loaded ad has this id. */
    fun showFullScreen(adId: String): Boolean = show(adId, FrameLayout(context))

    /** Shows the ad in the app's [container]; false when no loaded ad has this id. */
    fun showBanner(adId: String, container: FrameLayout): Boolean = show(adId, container)

    private fun show(adId: String, container: FrameLayout): Boolean {
        // Removing the ad first makes a show single-use: a second show of the same id finds
        // nothing and returns false.
        val ad = adStore.removeAd(adId) ?: return false
        boards.addAd(adId, ad, container)
        // Comes after addAd, so show-init handlers that look the board up by id find it already
        // registered.
        notifier.notifyShowInit(adId)
        return true
    }
}
