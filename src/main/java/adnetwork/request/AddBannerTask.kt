/*
 * Places a banner container on an activity and starts showing an ad in it. The integer position is
 * matched to an AdPosition and turned into wrap-content frame layout params whose gravity pins the
 * banner to an edge or corner. The container is then added to the activity's content view, and
 * only after that is a ShowBannerTask handed to runInBackground.
 */
package adnetwork.request

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.view.AdContainer
import app.core.runtime.executeNetwork as runInBackground
import mediator.Mediator
import ir.tapsell.mediation.core.internal.TapsellException

public class AddBannerTask(
    private val activity: Activity,
    private val position: Int,
    private val mediator: Mediator,
    private val adId: String) : () -> Unit {

    override fun invoke() {
        val container = AdContainer(activity)
        // Matches on AdPosition.value, not the ordinal; an integer no entry carries throws before
        // any view is added, so nothing is left attached.
        val pos = AdPosition.values().firstOrNull { it.value == position }
            ?: throw TapsellException("Invalid value was received for banner position integer: $position")
        val params = when (pos) {
            AdPosition.Top -> FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER)
            AdPosition.Bottom -> FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER)
            AdPosition.TopLeft -> FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.LEFT)
            AdPosition.TopRight -> FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.RIGHT)
            AdPosition.BottomLeft -> FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.LEFT)
            AdPosition.BottomRight -> FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.RIGHT)
        }

        // Added before the show task is scheduled, so the container the ad loads into is already
        // part of the activity's layout.
        activity.addContentView(container, params)
        runInBackground(
            ShowBannerTask(
                mediator = mediator,
                adId = adId,
                container = container,
                activity = activity
            )
        )
    }
}
