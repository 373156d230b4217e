/*
 * Small drawing helpers: dp conversion, a sentinel for a packed size and a fallback colour.
 */
package app.billboard

import android.content.res.Resources
import android.graphics.Color

/**
 * toPixels truncates, so 15 dp at density 1.5 gives 22 px; it uses the system density, not a
 * context's own.
 */
object DpUtils {
    /** dp to pixels at the system density. */
    fun toPixels(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
}

object ScreenConstants {
    /** A packed width/height that is not set. */
    const val UNSET: Long = -1L
}

object ElementColor {
    /** The colour of a placeholder with none of its own. */
    fun defaultColor(): Int = Color.GRAY
}
