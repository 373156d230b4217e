package app.billboard

class FillProperty(private val obj: SpinnerDrawable) {
    fun get(): Boolean =
        obj.fill
    fun set(value: Boolean) {
        obj.fill = value
        // Request a redraw so the fill change shows immediately.
        obj.invalidateSelf()
    }
}
