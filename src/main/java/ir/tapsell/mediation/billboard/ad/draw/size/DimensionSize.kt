/*
 * Models one width or height of an element. The cases shown here are Exact, a whole number of dp,
 * and Percentage, a float fraction of the parent.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

/**
 * One dimension of an element: [Exact] dp, a [Percentage] of the parent (between 0 and 1), or the
 * singletons app.billboard.MatchParentSize and WrapContentSize. Polymorphic in JSON by "type".
 */
interface DimensionSize {
    @JsonClass(generateAdapter = true)
    data class Exact(val value: Int) : DimensionSize

    @JsonClass(generateAdapter = true)
    data class Percentage(val value: Float) : DimensionSize
}
