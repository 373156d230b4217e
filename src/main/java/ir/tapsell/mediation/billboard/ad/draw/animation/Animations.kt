/*
 * Turns an element's Animation models into Android property animators and starts them together as
 * one AnimatorSet. Entries that are not an Animation are dropped. Each remaining entry becomes an
 * ObjectAnimator on the same view, and Rotation and Scale also set the view's pivot first.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/**
 * Runs an element's appear animations on its view, all together: each animates the view's
 * rotation, scale or translation (in dp) through its keyframe values over its duration.
 */
fun applyAnimations(view: View, animations: List<Any>) {
    // Translation values are dp, and density converts them to pixels: 10 dp at density 2.0 moves
    // the view 20 px.
    val density = view.resources.displayMetrics.density
    val animators = animations.filterIsInstance<Animation>().map { animation ->
        val holders = when (animation) {
            is Animation.Rotation -> {
                // The pivot comes from the view's current width and height, so the view should
                // already be laid out. A later Rotation or Scale in the list overwrites this pivot
                // for every animator, since the view has only one pivot.
                view.pivotX = animation.pivotX * view.width
                view.pivotY = animation.pivotY * view.height
                arrayOf(PropertyValuesHolder.ofFloat(View.ROTATION, *animation.values.toFloatArray()))
            }
            is Animation.Scale -> {
                view.pivotX = animation.pivotX * view.width
                view.pivotY = animation.pivotY * view.height
                arrayOf(
                    PropertyValuesHolder.ofFloat(View.SCALE_X, *animation.valuesOfX.toFloatArray()),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, *animation.valuesOfY.toFloatArray()),
                )
            }
            is Animation.Translation -> arrayOf(
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, *animation.valuesOfX.map { it * density }.toFloatArray()),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, *animation.valuesOfY.map { it * density }.toFloatArray()),
            )
        }
        ObjectAnimator.ofPropertyValuesHolder(view, *holders).setDuration(animation.config.duration.toMillis()) as Animator
    }
    // An empty list, or one with no Animation entries, starts nothing.
    if (animators.isNotEmpty()) AnimatorSet().apply { playTogether(animators) }.start()
}
