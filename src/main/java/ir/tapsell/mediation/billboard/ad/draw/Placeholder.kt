/*
 * Describes three placeholder shapes read from JSON: circular, dots and icon. All three share an
 * optional size, and their colors may be null; only Icon requires a value, its name.
 */
package ir.tapsell.mediation.billboard.ad.draw

import model.Color

import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed interface Placeholder {
    @Json(name = "size")
    val size: DimensionSize?

    @JsonClass(generateAdapter = true)
    data class Circular(
        val color: Color.Json?,
        val backgroundColor: Color.Json? = null,
        override val size: DimensionSize? = null
    ) : Placeholder

    @JsonClass(generateAdapter = true)
    data class Dots(
        val color: Color.Json?,
        val backgroundColor: Color.Json? = null,
        override val size: DimensionSize? = null
    ) : Placeholder

    /**
     * name has no default, so JSON without it cannot produce an Icon.
     */
    @JsonClass(generateAdapter = true)
    data class Icon(
        val color: Color.Json?,
        val backgroundColor: Color.Json? = null,
        override val size: DimensionSize? = null,
        val name: String
    ) : Placeholder
}
