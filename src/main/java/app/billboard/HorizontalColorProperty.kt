/*
 * Reads and writes a horizontal bar drawable's color, redrawing it after each write.
 */
package app.billboard

class HorizontalColorProperty(private val obj: HorizontalBarDrawable) {
    fun get(): Int =
        obj.color
    fun set(value: Int) {
        obj.color = value
        obj.invalidateSelf()
    }
}
