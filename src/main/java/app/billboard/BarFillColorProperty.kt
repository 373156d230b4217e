/*
 * Exposes a progress bar drawable's fill colour through a getter and a setter that also redraws.
 */
package app.billboard

import app.billboard.ProgressBarDrawable as ProgressDrawable

class BarFillColorProperty(private val drawable: ProgressDrawable) {
    fun get(): Int = drawable.fillColor
    fun set(value: Int) {
        drawable.fillColor = value
        // Changing the colour alone does not redraw, so invalidate to show it.
        drawable.invalidateSelf()
    }
}
