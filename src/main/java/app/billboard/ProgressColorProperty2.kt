package app.billboard

class ProgressColorProperty2(private val drawable: ProgressDrawable) {
    fun get(): Int = drawable.color
    fun set(value: Int) {
        drawable.color = value
        // Changing the colour alone does not redraw, so invalidate to show it.
        drawable.invalidateSelf()
    }
}
