package app.billboard

import ir.tapsell.mediation.billboard.utils.media.Player

/**
 * An error handler that forwards media playback errors to the owning video element.
 */
internal class PlaybackErrorHandler internal constructor(
    private val owner: VideoAdElement
) : (Player.PlaybackException) -> Unit {
    /**
     * Errors are passed on unchanged, and the video element decides how to react.
     */
    override fun invoke(e: Player.PlaybackException) {
        owner.onPlaybackError(e)
    }
}
