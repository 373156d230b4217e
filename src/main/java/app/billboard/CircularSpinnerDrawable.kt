/*
 * Draws an indeterminate circular spinner. Two infinitely repeating animators, started in init,
 * turn the arc's start angle through 0 to 360 degrees each second and grow its sweep from 20 to
 * 300 degrees every 1.8 seconds, and each one invalidates the drawable on every update. draw()
 * paints an optional background, then a round-capped arc inset by half the stroke width. That
 * stroke width is the base width multiplied by strokeAnimator's value, so no arc is drawn when the
 * product is zero or less.
 */
package app.billboard

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import kotlin.math.min

class CircularSpinnerDrawable : Drawable() {

    var strokeColor = Color.BLACK
    /**
     * 0 means no background; any other color fills the whole canvas clip before the arc is drawn.
     */
    var backgroundColor = 0

    var visible = true

    var startAngle = 0f
    var sweepAngle = 0f

    private val strokeAnimator = AnimationDriver(SpinnerDrawableInvalidator(this))

    // Size packed as (width << 32) | height.
    val defaultSize = (DpUtils.toPixels(36).toLong() shl 32) or (DpUtils.toPixels(36).toLong() and 0xffffffffL)
    var size = defaultSize

    // Current size, packed the same way.
    private var currentSize = size

    /**
     * 4 dp in pixels at the system display density, for example 8 px at density 2.
     */
    private val strokeWidth =
        4f * Resources.getSystem().displayMetrics.density

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = this@CircularSpinnerDrawable.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }

    init {
        val rotateAnimator = ValueAnimator.ofFloat(0F, 360F).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 1000

            // A linear interpolator gives the rotation a constant speed.
            interpolator = LinearInterpolator()

            addUpdateListener {
                startAngle = it.animatedValue as Float
                invalidateSelf()
            }

            start()
        }

        // With no interpolator set, this animator uses ValueAnimator's default
        // accelerate-decelerate easing, unlike the linear rotation.
        val sweepAnimator = ValueAnimator.ofFloat(20F, 300F).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 1800

            addUpdateListener {
                sweepAngle = it.animatedValue as Float
                invalidateSelf()
            }

            start()
        }

        // Unpacks currentSize: the high 32 bits are the width and toInt() keeps the low 32 bits as
        // the height, so (72 shl 32) or 72 gives bounds 0, 0, 72, 72.
        setBounds(0, 0, (currentSize shr 32).toInt(), currentSize.toInt())
    }

    override fun draw(canvas: Canvas) {
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor)
        }

        // Integer radius from the shorter side; for example, 73 x 50 bounds give 25.
        val radius = min(bounds.width(), bounds.height()) / 2

        paint.strokeWidth = strokeWidth * strokeAnimator.value

        if (paint.strokeWidth > 0F) {
            // Each edge moves in by half the stroke so the whole stroke stays inside the circle of
            // that radius; useCenter false draws an open arc.
            canvas.drawArc(
                bounds.centerX() - radius.toFloat() + paint.strokeWidth / 2F,
                bounds.centerY() - radius.toFloat() + paint.strokeWidth / 2F,
                bounds.centerX() + radius.toFloat() - paint.strokeWidth / 2F,
                bounds.centerY() + radius.toFloat() - paint.strokeWidth / 2F,
                startAngle,
                sweepAngle,
                false,
                paint
            )
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        invalidateSelf()
    }

    /**
     * Alpha and color filters are ignored; only the paint's own color is used.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
