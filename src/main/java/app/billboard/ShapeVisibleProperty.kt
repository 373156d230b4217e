package app.billboard

class ShapeVisibleProperty(private val obj: SpinnerDrawable) {
    fun get(): Boolean =
        obj.active
    fun set(value: Boolean) {
        obj.active = value
        // The flag and the progress animator both change; get() reads only the flag.
        obj.progressAnimator.setVisible(value)
    }
}
