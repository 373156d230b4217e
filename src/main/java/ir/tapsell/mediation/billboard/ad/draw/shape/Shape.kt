package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonClass

// Corner shapes used when drawing ads

interface Shape {
    // All four corners rounded by the same radius
    @JsonClass(generateAdapter = true)
    data class AllRounded(
        val radius: Int = 0
    ) : Shape

    // Separate radius for each corner
    @JsonClass(generateAdapter = true)
    data class Rounded(
        val topLeftRadius: Int = 0,
        val topRightRadius: Int = 0,
        val bottomLeftRadius: Int = 0,
        val bottomRightRadius: Int = 0
    ) : Shape
}
