/*
 * Builds a FullScreenAd for the given AdEvent and FrameLayout, with 0 as its third argument.
 */
package app.billboard

import ads.AdEvent
import android.widget.FrameLayout

internal class ContainerAdView(
    ad: AdEvent,
    container: FrameLayout
) : FullScreenAd(ad, container, 0)
