/*
 * Exposes a progress bar drawable's track colour through a getter and a setter that also redraws.
 */
package app.billboard

import app.billboard.ProgressBarDrawable as ProgressDrawable

class BarTrackColorProperty(private val drawable: ProgressDrawable) {
    fun get(): Int = drawable.backColor
    fun set(value: Int) {
        drawable.backColor = value
        // Without invalidating, the new track colour would wait for some other redraw.
        drawable.invalidateSelf()
    }
}
