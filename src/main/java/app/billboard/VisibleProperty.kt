/*
 * Reads a progress drawable's visible flag, and setting it also passes the value to the drawable's
 * height animator.
 */
package app.billboard

import app.billboard.ProgressBarDrawable as ProgressDrawable

class VisibleProperty(private val drawable: ProgressDrawable) {
    fun get(): Boolean = drawable.visible
    fun set(value: Boolean) {
        drawable.visible = value
        drawable.heightAnimator.setShown(value)
    }
}
