/*
 * Implements the board's setup, show and finish steps for a board placed in a given container.
 */
package app.billboard

import ads.AdEvent
import ads.billboard.AdBoard
import android.content.Context
import android.widget.FrameLayout

/** A board drawn inside the app's own container; it ends by leaving the container and destroying the ad. */
internal class BannerAd(ad: AdEvent, container: FrameLayout) : AdBoard(ad, container) {
    override fun setUpPages(context: Context) {
        // Clearing first leaves the new page layout as the container's only child.
        container.removeAllViews()
        pageLayout = createPageLayout().also { container.addView(it) }
    }

    override fun showFirstPage(context: Context) {
        show()
    }

    override fun onFinished() {
        // Only the page layout is removed, so views added to the container later stay; the destroy
        // notice is sent after the removal.
        container.removeView(pageLayout)
        notifier.notifyAdDestroy(ad.adId)
    }
}
