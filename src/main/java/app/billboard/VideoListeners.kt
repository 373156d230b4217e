/*
 * Groups the mutable callback lists for each player event: size changes, first frame, the quarter,
 * half and three-quarter points, completion, state changes, progress and errors.
 */
package app.billboard

import androidx.media3.common.VideoSize
import ir.tapsell.mediation.billboard.utils.media.Player.PlaybackException

data class VideoListeners(
    val sizeChange: ArrayList<(VideoSize) -> Unit>,
    val firstFrameRender: ArrayList<() -> Unit>,
    val quarter: ArrayList<() -> Unit>,
    val half: ArrayList<() -> Unit>,
    val threeQuarter: ArrayList<() -> Unit>,
    val completion: ArrayList<() -> Unit>,
    val stateChange: ArrayList<(PlayerState) -> Unit>,
    val progressChange: ArrayList<(VideoPosition) -> Unit>,
    val exception: ArrayList<(PlaybackException) -> Unit>
)
