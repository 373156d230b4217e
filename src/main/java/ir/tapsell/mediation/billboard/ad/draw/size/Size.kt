/*
 * Models an element's width, height, ratio and padding for each orientation. The class and its
 * members are open, so MediaSize can return its richer orientation type through the same
 * properties and calls.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

/**
 * An element's size per orientation. Landscape defaults to the portrait size. Elements read the
 * size of the current orientation through [portrait] and [landscape] (the functions), which
 * [MediaSize] narrows.
 */
@JsonClass(generateAdapter = true)
open class Size(
    open val portrait: OrientationSize = OrientationSize(),
    open val landscape: OrientationSize = portrait,
) {
    /**
     * Returns the stored property; when called on a MediaSize, these functions yield a
     * MediaOrientationSize.
     */
    open fun portrait(): OrientationSize = portrait

    open fun landscape(): OrientationSize = landscape

    /**
     * No width and no height lets the element fill what its constraints allow.
     * [dimensionRatio] is a ConstraintSet ratio (see [DimensionRatio]); padding is in dp.
     */
    @JsonClass(generateAdapter = true)
    open class OrientationSize(
        val width: DimensionSize? = null,
        val height: DimensionSize? = null,
        val dimensionRatio: String? = null,
        val padding: Padding? = null,
    ) {
        /**
         * ratio is a read-only alias of dimensionRatio.
         */
        val ratio: String?
            get() = dimensionRatio
    }
}
