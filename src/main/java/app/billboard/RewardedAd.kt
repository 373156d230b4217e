/*
 * A full-screen ad that adds no launch flags beyond NEW_TASK.
 */
package app.billboard

import ads.AdEvent
import android.widget.FrameLayout

internal class RewardedAd(ad: AdEvent, container: FrameLayout) : FullScreenAd(ad, container, 0)
