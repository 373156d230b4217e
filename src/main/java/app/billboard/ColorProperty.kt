/*
 * Reads and writes a spinner drawable's primary color, redrawing it after each write.
 */
package app.billboard

class ColorProperty(private val obj: SpinnerDrawable) {
    fun get(): Int =
        obj.primaryColor
    fun set(value: Int) {
        obj.primaryColor = value
        obj.invalidateSelf()
    }
}
