package app.billboard

class TrackColorProperty(private val obj: SpinnerDrawable) {
    fun get(): Int =
        obj.trackColor
    fun set(value: Int) {
        obj.trackColor = value
        // Request a redraw so the new track color shows immediately.
        obj.invalidateSelf()
    }
}
