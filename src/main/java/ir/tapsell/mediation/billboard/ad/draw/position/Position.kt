/*
 * Models how an element is anchored. For each orientation, any of the four sides may point at a
 * side of another element, or of the page, with a margin.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonClass

/**
 * Where an element sits, per orientation. Landscape defaults to the portrait anchors. A side with
 * no anchor ties the element to the page on both sides of that axis.
 */
@JsonClass(generateAdapter = true)
data class Position(
    val portrait: OrientationPosition = OrientationPosition(),
    val landscape: OrientationPosition = portrait,
) {

    /**
     * Every side defaults to null, so an empty object sets no anchor at all.
     */
    @JsonClass(generateAdapter = true)
    data class OrientationPosition(
        val left: SidePosition? = null,
        val top: SidePosition? = null,
        val right: SidePosition? = null,
        val bottom: SidePosition? = null,
    )

    /**
     * One side anchored to [elementSide] of the element tagged [elementTag] ("PAGE" for the page),
     * [margin] dp away.
     */
    @JsonClass(generateAdapter = true)
    data class SidePosition(
        val elementTag: String,
        val elementSide: ElementSide,
        val margin: Int,
    ) {
        /**
         * target and side are read-only aliases of elementTag and elementSide.
         */
        val target: String
            get() = elementTag

        val side: ElementSide
            get() = elementSide
    }

    /**
     * [ref] is the ConstraintSet side: 1 left, 2 right, 3 top, 4 bottom.
     */
    enum class ElementSide(val ref: Int) {
        LEFT(1),
        RIGHT(2),
        TOP(3),
        BOTTOM(4),
    }
}
