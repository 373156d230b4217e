package app.billboard

class SolidColorProperty(private val obj: SolidBarDrawable) {
    fun get(): Int =
        obj.color
    fun set(value: Int) {
        obj.color = value
        // Field and paint both change, so get() and the drawn color agree.
        obj.paint.color = value
        obj.invalidateSelf()
    }
}
