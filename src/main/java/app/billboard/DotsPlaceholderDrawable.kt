/*
 * A loading placeholder: an endless animator moves a phase from 0 to 3 and redraws, and draw sizes
 * each of the three dots by its distance from that phase.
 */
package app.billboard

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import kotlin.math.abs
import kotlin.math.min

/** Three dots that pulse one after another, on an optional background colour. */
class DotsPlaceholderDrawable : Drawable() {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    /**
     * Packs the width into the upper 32 bits and the height into the lower 32 bits: at density 2,
     * 96 and 32 px give (96 shl 32) or 32.
     */
    val defaultSize: Long = (DpUtils.toPixels(48).toLong() shl 32) or (DpUtils.toPixels(16).toLong() and 0xffffffffL)
    var size: Long = defaultSize
    var backgroundColor = 0
    private var phase = 0f

    init {
        ValueAnimator.ofFloat(0f, 3f).apply {
            repeatCount = ValueAnimator.INFINITE
            duration = 1200
            interpolator = LinearInterpolator()
            addUpdateListener {
                phase = it.animatedValue as Float
                invalidateSelf()
            }
            start()
        }
        // Unpacks size: shr 32 gives the width and toInt keeps the low 32 bits as the height. This
        // runs once, so later size changes do not change the bounds here.
        setBounds(0, 0, (size shr 32).toInt(), size.toInt())
    }

    override fun draw(canvas: Canvas) {
        // A value of 0 means no background; any other colour int fills the canvas first.
        if (backgroundColor != 0) canvas.drawColor(backgroundColor)
        val step = bounds.width() / 3f
        // With 96 x 32 bounds, step is 32 and the radius is 32/3, about 10.7 px.
        val radius = min(step, bounds.height().toFloat()) / 3f
        for (i in 0 until 3) {
            // Scale is 1 when the phase is on the dot's centre and 0.5 once it is a full unit
            // away: at phase 1.5 the middle dot is full size and its neighbours are half size.
            val scale = 1f - min(1f, abs(phase - i - 0.5f)) / 2f
            canvas.drawCircle(bounds.left + step * (i + 0.5f), bounds.exactCenterY(), radius * scale, paint)
        }
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
