/*
 * Exposes a progress bar drawable's progress through a getter and an animating setter.
 */
package app.billboard

import app.billboard.ProgressBarDrawable as ProgressDrawable

class BarProgressProperty(private val drawable: ProgressDrawable) {
    /**
     * Returns the stored target, not the width being drawn mid-animation.
     */
    fun get(): Float = drawable.progress
    fun set(value: Float) {
        drawable.progress = value
        // The value is stored at once and also passed to the width animator.
        drawable.widthAnimator.animateTo(value)
    }
}
