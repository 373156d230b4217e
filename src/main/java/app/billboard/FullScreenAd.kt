/*
 * Shows an ad board through a separate activity. setUpPages adds the page layout and a rotation
 * listener, and showFirstPage only launches the activity. The board is shown when the activity
 * calls onDisplayed, and the activity captured then is the one onFinished finishes.
 */
package app.billboard

import ads.AdEvent
import ads.billboard.AdBoard
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity

/**
 * A board shown in [FullScreenAdActivity]: its first page is drawn once the activity displays
 * the board's layout. [launchFlags] are added to the activity intent's flags.
 */
open class FullScreenAd(
    ad: AdEvent,
    container: FrameLayout,
    private val launchFlags: Int,
) : AdBoard(ad, container) {
    /** The activity showing the board; null while it is paused. */
    var activity: Activity? = null
    /**
     * Copied from activity in onDisplayed; if onDisplayed never ran it stays null and onFinished
     * does nothing.
     */
    private var shownIn: Activity? = null

    val info: AdEvent get() = ad

    fun adLayout(): FrameLayout = container

    override fun setUpPages(context: Context) {
        pageLayout = createPageLayout().also { container.addView(it) }
        // A rotation places the current page's elements again, by the new orientation's sizes.
        billboard.orientation().listeners[ad.adId] = { notifyLayoutReady() }
    }

    override fun showFirstPage(context: Context) {
        // NEW_TASK lets the start succeed from a non-activity context; launchFlags are OR-ed in,
        // so InterstitialAd and RewardedAd, which pass 0, get NEW_TASK alone.
        context.startActivity(
            Intent(context, FullScreenAdActivity::class.java)
                .putExtra("fullscreen-ad-id", ad.adId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or launchFlags)
        )
    }

    /** Called by the activity once the layout is its content: the first page is drawn. */
    fun onDisplayed() {
        shownIn = activity
        show()
    }

    override fun onFinished() {
        shownIn?.finish()
    }
}
