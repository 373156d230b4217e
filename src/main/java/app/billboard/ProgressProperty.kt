/*
 * Stores a spinner drawable's progress and asks its spin animator to animate toward the new value.
 */
package app.billboard

class ProgressProperty(private val obj: SpinnerDrawable) {
    fun get(): Float =
        obj.progress
    fun set(value: Float) {
        obj.progress = value
        obj.spinAnimator.animateTo(value)
    }
}
