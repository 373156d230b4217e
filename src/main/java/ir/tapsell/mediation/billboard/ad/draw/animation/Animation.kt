/*
 * Models the three appear animations an element can run; each is a keyframe list plus an
 * AnimationConfig. applyAnimations turns them into view animators.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonClass
import util.Duration as Time

/**
 * An element's appear animation: keyframe values run over [config]. Pivots are fractions of the
 * element's width and height. Polymorphic in JSON by "type".
 */
sealed class Animation {
    abstract val config: AnimationConfig

    /**
     * Values are degrees, as View.ROTATION takes them; the default pivots of 0.5 put the pivot at
     * the element's centre.
     */
    @JsonClass(generateAdapter = true)
    data class Rotation(
        val values: List<Float>,
        val pivotX: Float = 0.5f,
        val pivotY: Float = 0.5f,
        override val config: AnimationConfig,
    ) : Animation()

    /**
     * Each axis has its own list of scale factors; for example, [0, 1] grows the element from
     * nothing to full size.
     */
    @JsonClass(generateAdapter = true)
    data class Scale(
        val valuesOfX: List<Float>,
        val valuesOfY: List<Float>,
        val pivotX: Float = 0.5f,
        val pivotY: Float = 0.5f,
        override val config: AnimationConfig,
    ) : Animation()

    /**
     * Values are in dp, and applyAnimations multiplies them by the screen density.
     */
    @JsonClass(generateAdapter = true)
    data class Translation(
        val valuesOfX: List<Float>,
        val valuesOfY: List<Float>,
        override val config: AnimationConfig,
    ) : Animation()
}

/**
 * The duration is in milliseconds in JSON.
 */
@JsonClass(generateAdapter = true)
data class AnimationConfig(
    val duration: Time,
)
