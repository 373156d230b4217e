/*
 * Wraps another drawable and draws it at its own size in the centre of this drawable's bounds. It
 * forwards the inner drawable's redraw and scheduling requests to its own host.
 */
package app.billboard

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** A view's foreground that draws [drawable] at its own size in the middle of the view, redrawing as it animates. */
class ScaledDrawable(private val drawable: Drawable) : Drawable(), Drawable.Callback {
    init {
        // As the inner drawable's callback, this wrapper receives its invalidate and schedule
        // calls and passes them on to the view that holds the wrapper.
        drawable.callback = this
    }

    override fun draw(canvas: Canvas) {
        val inner = drawable.bounds
        val save = canvas.save()
        // For bounds of 200×100 and a 40×40 inner drawable at the origin, the canvas shifts by
        // (80, 30); save and restoreToCount undo the shift afterwards.
        canvas.translate(bounds.exactCenterX() - inner.width() / 2f, bounds.exactCenterY() - inner.height() / 2f)
        drawable.draw(canvas)
        canvas.restoreToCount(save)
    }

    override fun invalidateDrawable(who: Drawable) = invalidateSelf()

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) = scheduleSelf(what, `when`)

    override fun unscheduleDrawable(who: Drawable, what: Runnable) = unscheduleSelf(what)

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
