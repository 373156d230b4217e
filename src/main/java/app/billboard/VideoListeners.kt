package app.billboard

/**
 * One mutable listener list per playback event, filled after construction too.
 */
internal data class VideoListeners(
    val sizeChange: ArrayList<Any>,
    val firstFrameRender: ArrayList<Any>,
    val quarter: ArrayList<Any>,
    val half: ArrayList<Any>,
    val threeQuarter: ArrayList<Any>,
    val completion: ArrayList<Any>,
    val stateChange: ArrayList<Any>,
    val progressChange: ArrayList<Any>,
    val exception: ArrayList<Any>
)
