/*
 * Reads and writes a spinner drawable's filled flag, redrawing it after each write.
 */
package app.billboard

class FillProperty(private val obj: SpinnerDrawable) {
    fun get(): Boolean =
        obj.filled
    fun set(value: Boolean) {
        obj.filled = value
        obj.invalidateSelf()
    }
}
