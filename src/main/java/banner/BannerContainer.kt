/*
 * A plain FrameLayout whose clear drops every child view, so it is empty for the next banner.
 */
package banner

import android.content.Context
import android.widget.FrameLayout

/**
 * The view a banner is shown in: the mediator adds it to the activity and hands it to the adapter.
 */
class BannerContainer(context: Context) : FrameLayout(context) {
    fun clear() = removeAllViews()
}
