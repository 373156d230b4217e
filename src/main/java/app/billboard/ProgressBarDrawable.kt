/*
 * Draws a pill-shaped horizontal progress bar: a rounded track in backColor and, over it, a fill
 * in fillColor from the left edge to a fraction of the width set by widthAnimator. The whole bar
 * is scaled vertically about its center by heightAnimator's value, inside a saved canvas state
 * that is restored afterwards.
 */
package app.billboard

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class ProgressBarDrawable : Drawable() {

    var fillColor = Color.BLACK
    var backColor = Color.YELLOW

    var visible = true

    val heightAnimator = AnimationDriver(DrawableRefresher(this))
    val widthAnimator = FloatAnimator(DrawableInvalidator(this))

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    var progress = 0f

    override fun draw(canvas: Canvas) {
        // Scale vertically around the center by the animated height factor
        val heightValue = heightAnimator.value
        val xPivot = bounds.exactCenterX()
        val yPivot = bounds.exactCenterY()
        val layerId = canvas.save()
        // For example, a height value of 0.5 on 40 px tall bounds draws a 20 px bar centered on
        // the full bar's middle line.
        canvas.scale(1F, heightValue, xPivot, yPivot)

        try {
            paint.color = backColor
            canvas.drawRoundRect(
                bounds.left.toFloat(),
                bounds.top.toFloat(),
                bounds.right.toFloat(),
                bounds.bottom.toFloat(),
                bounds.height() / 2F,
                bounds.height() / 2F,
                paint
            )

            paint.color = fillColor
            canvas.drawRoundRect(
                bounds.left.toFloat(),
                bounds.top.toFloat(),
                bounds.left + bounds.width().toFloat() * widthAnimator.animatedValue,
                bounds.bottom.toFloat(),
                bounds.height() / 2F,
                bounds.height() / 2F,
                paint
            )
        } finally {
            // Restoring in finally keeps the scale from affecting later drawing on this canvas,
            // even if a draw call throws.
            canvas.restoreToCount(layerId)
        }
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
