/*
 * Drives a single ValueAnimator whose current value drawing code reads.
 */
package app.billboard

import android.animation.ValueAnimator

/** A 0..1 value that animates between shown (1, the start) and hidden (0), calling [onUpdate] on each frame. */
class AnimationDriver(private val onUpdate: () -> Unit) {
    var value = 1f
        private set
    private val animator = ValueAnimator().apply {
        // Every run takes 300 ms, even a partial one such as 0.4 to 1.
        duration = 300
        addUpdateListener {
            value = it.animatedValue as Float
            onUpdate()
        }
    }

    fun setVisible(visible: Boolean) {
        // Cancelling and restarting from the current value lets a reversal continue from where it
        // is: hiding stopped at 0.4, then showing, animates from 0.4 to 1 with no jump.
        animator.cancel()
        animator.setFloatValues(value, if (visible) 1f else 0f)
        animator.start()
    }

    fun setShown(shown: Boolean) = setVisible(shown)
}
