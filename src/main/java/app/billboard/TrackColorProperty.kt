/*
 * Reads and writes a spinner drawable's secondary color, redrawing it after each write.
 */
package app.billboard

class TrackColorProperty(private val obj: SpinnerDrawable) {
    fun get(): Int =
        obj.secondaryColor
    fun set(value: Int) {
        obj.secondaryColor = value
        obj.invalidateSelf()
    }
}
