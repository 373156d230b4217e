/*
 * Reshapes a FrameLayout's measured size to match aspectRatio, taken as width divided by height,
 * following resizeMode. onMeasure measures normally first. It then leaves that size alone if the
 * ratio is zero or less, or already within 1% of the measured ratio; otherwise it changes one side
 * and measures again with exact specs. Every pass also posts the AspectRatioUpdateDispatcher at
 * most once while its isScheduled flag is set. Setting aspectRatio or resizeMode to a different
 * value requests a new layout.
 */
package ir.tapsell.mediation.billboard.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import billboard.AspectRatioListener
import billboard.AspectRatioUpdateDispatcher
import billboard.ResizeMode
import kotlin.math.abs

internal class AspectRatioFrameLayout(
    context: Context,
    attributeSet: AttributeSet?,
) : FrameLayout(context, attributeSet) {
    private val pendingLayout = AspectRatioUpdateDispatcher(this)
    /**
     * Starts at 0, which onMeasure treats as no ratio, so it keeps the normal measurement.
     */
    var aspectRatio: Float = DEFAULT_VALUE.toFloat()
        set(value) {
            if (field == value) return
            field = value
            requestLayout()
        }

    var aspectRatioListener: AspectRatioListener? = null

    internal var resizeMode: ResizeMode = ResizeMode.FIT
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (aspectRatio <= 0.0f) {
            return
        }

        val originalWidth = measuredWidth
        val originalHeight = measuredHeight

        val originalRatio: Float = originalWidth.toFloat() / originalHeight.toFloat()
        // Example: measured 400x300 gives originalRatio 1.333; with aspectRatio 1.778 (16:9),
        // deltaRatio is about 0.333, so the target is wider than the view.
        val deltaRatio = aspectRatio / originalRatio - 1f
        if (abs(deltaRatio) <= 0.01f) {
            // The dispatcher is posted even when no resize is needed, so it runs after this pass
            // too.
            if (!pendingLayout.isScheduled) {
                pendingLayout.isScheduled = true
                pendingLayout.layout.post(pendingLayout)
            }
            return
        }

        var newW = originalWidth
        var newH = originalHeight
        // FIT shrinks the side that is too long and ZOOM grows the side that is too short. For
        // 400x300 at 16:9, FIT sets the height to 400/1.778 = 225 and ZOOM sets the width to
        // 300*1.778 = 533.
        when (resizeMode) {
            ResizeMode.FIXED_WIDTH -> newH = (originalWidth / aspectRatio).toInt()
            ResizeMode.FIXED_HEIGHT -> newW = (originalHeight * aspectRatio).toInt()
            ResizeMode.ZOOM -> {
                if (deltaRatio > 0) newW = (originalHeight * aspectRatio).toInt()
                else newH = (originalWidth / aspectRatio).toInt()
            }

            ResizeMode.FIT -> {
                if (deltaRatio > 0) newH = (originalWidth / aspectRatio).toInt()
                else newW = (originalHeight * aspectRatio).toInt()
            }

            else -> {}
        }

        if (!pendingLayout.isScheduled) {
            pendingLayout.isScheduled = true
            pendingLayout.layout.post(pendingLayout)
        }

        // Measures again with EXACTLY specs so children fit the adjusted size; toInt drops
        // fractional pixels.
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(newW, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(newH, View.MeasureSpec.EXACTLY)
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
