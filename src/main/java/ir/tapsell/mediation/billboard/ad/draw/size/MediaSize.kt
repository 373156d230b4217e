/*
 * Narrows Size for video: both the properties and the portrait() and landscape() functions return
 * MediaOrientationSize, so a caller reaches resizeMode without a cast. The superclass receives the
 * same two objects, and landscape again defaults to portrait.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import billboard.ResizeMode
import com.squareup.moshi.JsonClass

/**
 * The size of a video element: an element size whose orientations also say how the video keeps its
 * aspect ratio.
 */
@JsonClass(generateAdapter = true)
class MediaSize(
    override val portrait: MediaOrientationSize = MediaOrientationSize(),
    override val landscape: MediaOrientationSize = portrait,
) : Size(portrait, landscape) {

    override fun portrait(): MediaOrientationSize = portrait

    override fun landscape(): MediaOrientationSize = landscape

    /**
     * resizeMode is FIT when JSON leaves it out; the other fields pass to OrientationSize
     * unchanged.
     */
    @JsonClass(generateAdapter = true)
    class MediaOrientationSize(
        width: DimensionSize? = null,
        height: DimensionSize? = null,
        dimensionRatio: String? = null,
        padding: Padding? = null,
        val resizeMode: ResizeMode = ResizeMode.FIT,
    ) : OrientationSize(width, height, dimensionRatio, padding)
}
