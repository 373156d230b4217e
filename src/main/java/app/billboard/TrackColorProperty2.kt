package app.billboard

class TrackColorProperty2(private val drawable: ProgressDrawable) {
    fun get(): Int = drawable.trackColor
    fun set(value: Int) {
        drawable.trackColor = value
        // Without invalidating, the new track colour would wait for some other redraw.
        drawable.invalidateSelf()
    }
}
