/*
 * Wraps the player's PlaybackException, keeping its message and keeping it as the cause.
 */
package ir.tapsell.mediation.billboard.utils.media

object Player {
    /** A playback error of the video player. */
    class PlaybackException(cause: androidx.media3.common.PlaybackException) :
        Exception(cause.message, cause)
}
