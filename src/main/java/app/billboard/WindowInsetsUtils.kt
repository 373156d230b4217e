/*
 * Window-inset handling for a FrameLayout: the listener turns system bar insets, plus the cutout
 * when it sits off-centre, into the view's margins and returns CONSUMED to stop further dispatch.
 */
package app.billboard

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout

fun applyCutoutInsets(v: View, windowInsets: WindowInsets): WindowInsets {
    val cutout = windowInsets.displayCutout
    val hasCutout = cutout?.boundingRects
        ?.let { it.isNotEmpty() && it.any { rect -> !rect.isEmpty } }
        ?: false

    // The cutout counts as centred when its top rect's centre lies within the middle fifth of the
    // system screen width; on a 1080 px screen that is 432 to 648 px.
    val isInCenter = if (cutout != null && hasCutout) {
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val rect = cutout.boundingRectTop.exactCenterX()
        rect >= screenWidth * 0.4f && rect <= screenWidth * 0.6f
    } else false

    // Only a cutout away from the horizontal centre is added to the insets
    val systemBarsFlag =
        if (hasCutout && !isInCenter) WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
        else WindowInsets.Type.systemBars()

    val insets = windowInsets.getInsets(systemBarsFlag)
    (v.layoutParams as? ViewGroup.MarginLayoutParams)
        ?.setMargins(insets.left, insets.top, insets.right, insets.bottom)

    // Insets are consumed even when the layout params have no margins to set.
    return WindowInsets.CONSUMED
}

fun installInsetsListener(view: FrameLayout) {
    view.setOnApplyWindowInsetsListener { v, windowInsets ->
        applyCutoutInsets(v, windowInsets)
    }
}
