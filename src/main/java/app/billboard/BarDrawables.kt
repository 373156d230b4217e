/*
 * Two bar drawables that each read an AnimationDriver's 0..1 value while drawing; the driver's
 * callback invalidates the drawable, so each animation frame causes a redraw.
 */
package app.billboard

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** A pill-shaped bar of [color]; hiding it shrinks its height to nothing. */
class HorizontalBarDrawable : Drawable() {
    var color = Color.BLACK
    var visible = true
    val visibilityAnimator = AnimationDriver { invalidateSelf() }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        val save = canvas.save()
        // Scaling only the y axis about the centre squashes the bar toward its midline: at value
        // 0.5, a 20 px bar is drawn 10 px tall.
        canvas.scale(1f, visibilityAnimator.value, bounds.exactCenterX(), bounds.exactCenterY())
        // The colour is read on every draw, so a change shows at the next redraw.
        paint.color = color
        // Half the height gives fully rounded ends, for example 10 px on a 200 x 20 bar; the scale
        // shrinks the corners along with the bar.
        val radius = bounds.height() / 2f
        canvas.drawRoundRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), radius, radius, paint)
        // Restoring to the saved count keeps the scale from leaking into later drawing on the same
        // canvas.
        canvas.restoreToCount(save)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

/** A plain block of [color]; hiding it fades it out. */
class SolidBarDrawable : Drawable() {
    var color = Color.BLACK
    var visible = true
    val visibilityAnimator = AnimationDriver { invalidateSelf() }
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }

    override fun draw(canvas: Canvas) {
        // Alpha follows the driver value: 1 gives 255, 0.5 gives 127 after truncation, and 0 draws
        // nothing visible.
        paint.alpha = (255 * visibilityAnimator.value).toInt()
        canvas.drawRect(bounds, paint)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
