/*
 * Supplies the billboard adapter's board registry, whose only change is to build each native-ad
 * board as a BannerAd over the caller's FrameLayout container.
 */
package adapters

import ads.AdEvent
import ads.billboard.AdBoard
import ads.billboard.AdBoardRegistry
import android.widget.FrameLayout
import app.billboard.BannerAd

/**
 * The billboard adapter's board registry: a native ad is drawn in the view it is shown in, as a banner is.
 */
internal class AdapterBoardRegistry : AdBoardRegistry() {
    /**
     * Each call builds a new board; nothing is cached here.
     */
    override fun createNativeBoard(ad: AdEvent, container: FrameLayout): AdBoard = BannerAd(ad, container)
}
