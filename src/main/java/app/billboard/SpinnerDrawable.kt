/*
 * Draws a circular progress ring or a filled pie whose sweep follows a spin animator and whose
 * stroke width or scale follows a second animator. Each animator is given a callback that
 * invalidates the drawable, so draw runs again. The primary color covers the sweep, and an
 * optional secondary color covers the rest of the circle.
 */
package app.billboard

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.graphics.withRotation
import androidx.core.graphics.withScale

class SpinnerDrawable : Drawable() {

    /**
     * Four density-independent pixels, converted to pixels for the current screen.
     */
    private val strokeWidth = Resources.getSystem().displayMetrics.density * 4f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = Color.BLACK
        it.style = Paint.Style.STROKE
        it.strokeWidth = strokeWidth
        it.strokeCap = Paint.Cap.ROUND
    }
    private val arcBounds = RectF()
    val progressAnimator = AnimationDriver { invalidateSelf() }
    val spinAnimator = FloatAnimator(AccelerateDecelerateInterpolator()) { invalidateSelf() }
    var filled: Boolean = false
    var primaryColor = Color.BLACK
    var secondaryColor = 0
    var progress = 0f
    private var lastProgress = 0f
    var active = true

    private fun onSpinProgress(v: Float) {
        lastProgress += v * 360f
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        arcBounds.set(cx, cy, cx, cy)
        val radius = Math.min(bounds.width(), bounds.height()) / 2f

        // Grows the center point into a square of side min(width, height), then shrinks it by half
        // the stroke so the stroke stays inside the bounds; for 100x80 bounds and an 8px stroke
        // this gives 14,4 to 86,76.
        arcBounds.inset(-radius, -radius)
        arcBounds.inset(strokeWidth / 2f, strokeWidth / 2f)
        paint.style = if (filled) Paint.Style.FILL_AND_STROKE else Paint.Style.STROKE

        paint.strokeWidth = strokeWidth * progressAnimator.value

        val progress = spinAnimator.animatedValue * 360f
        val sweep = progress

        // Rotating by -90 degrees makes angle 0 start at the top.
        canvas.withRotation(-90f, cx, cy) {

            val scale = if (filled) progressAnimator.value else 1f
            canvas.withScale(scale, scale, cx, cy) {
                val isGettingInvisible = !filled && paint.strokeWidth == 0f
                if (!isGettingInvisible) {
                    paint.color = primaryColor
                    canvas.drawArc(arcBounds, 0f, sweep, filled, paint)
                }
                if (secondaryColor != 0 && !isGettingInvisible) {
                    paint.color = secondaryColor
                    // In stroke mode the secondary arc starts strokeWidth/2 degrees after the
                    // sweep and is strokeWidth degrees shorter, leaving a gap at each end; sweep
                    // 90 with stroke 8 draws from 94 for 262 degrees.
                    canvas.drawArc(
                        arcBounds,
                        sweep + if (filled) 0f else strokeWidth / 2f,
                        360f - sweep - if (filled) 0f else strokeWidth,
                        filled,
                        paint
                    )
                }

            }

        }


    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }
}
