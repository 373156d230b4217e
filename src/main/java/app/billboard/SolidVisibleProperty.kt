package app.billboard

class SolidVisibleProperty(private val obj: SolidBarDrawable) {
    fun get(): Boolean =
        obj.visible
    fun set(value: Boolean) {
        obj.visible = value
        // The flag and the visibility animator both change; get() reads only the flag.
        obj.visibilityAnimator.setVisible(value)
    }
}
