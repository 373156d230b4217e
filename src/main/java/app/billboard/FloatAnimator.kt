/*
 * Animates a float from its last shown value toward a requested target over 800 ms, storing each
 * frame in animatedValue and calling the updater after each one.
 */
package app.billboard

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

class FloatAnimator(interp: TimeInterpolator, private val updater: () -> Unit) {
    constructor(updater: DrawableInvalidator) : this(LinearInterpolator(), updater)

    private var currentValue: Float = 0f

    // latest value produced by the animator
    var animatedValue: Float = 0f
        private set

    /**
     * The initial range is replaced by animateTo before every start.
     */
    private val animator = ValueAnimator.ofFloat(1f).apply {
        duration = 800
        interpolator = interp
        addUpdateListener { anim -> onAnimationUpdate(anim) }
    }

    private fun onAnimationUpdate(_animation: ValueAnimator) {
        val animatedValue = _animation.animatedValue as Float
        this.animatedValue = animatedValue
        updater()
    }

    fun animateTo(endValue: Float) {
        // Asking again for the current target is ignored, so a running animation is not restarted.
        if (endValue == currentValue) {
            return
        }
        currentValue = endValue
        if (animator.isRunning) {
            animator.cancel()
        }
        // Starting from animatedValue, not currentValue, lets a cancelled run resume from where it
        // stopped, e.g. from 0.4 toward a new target.
        animator.setFloatValues(animatedValue, endValue)
        animator.start()
    }
}
