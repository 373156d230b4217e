/*
 * Wraps an icon drawable loaded by name and keeps it at that icon's intrinsic size. It can paint a
 * background colour under the icon. Bounds set on the wrapper pass on to the inner drawable, and
 * calls to set alpha or a colour filter are ignored.
 */
package app.billboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

class SizedDrawable(context: Context, name: String) : Drawable() {
    val drawable: Drawable

    // Intrinsic width in the upper 32 bits, intrinsic height in the lower 32 bits.
    val size: Long

    var backgroundColor = 0

    init {
        val drawable = IconResources.loadIcon(context, name)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        // Width 48 and height 24 give (48 shl 32) or 24. The mask keeps a height of -1, which
        // Drawable reports when it has no intrinsic size, from filling the upper 32 bits.
        size = (drawable.intrinsicWidth.toLong() shl 32) or (drawable.intrinsicHeight.toLong() and 0xffffffffL)
        this.drawable = drawable
        // drawable is assigned first, because setBounds calls onBoundsChange, which reads it.
        setBounds(0, 0, (size shr 32).toInt(), (size and 0xffffffffL).toInt())
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        drawable.bounds = bounds
    }

    override fun draw(canvas: Canvas) {
        // Canvas.drawColor fills the whole clip area, not just the bounds. A value of 0 is fully
        // transparent, so skipping it draws nothing different.
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor)
        }
        drawable.draw(canvas)
    }
}
