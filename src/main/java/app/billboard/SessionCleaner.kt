/*
 * Releases the holder's ExoPlayer and clears the reference, so a second call finds no player and
 * does nothing.
 */
package app.billboard

/** Frees the player held by a video view for good and detaches it. */
internal object SessionCleaner {
    fun clean(holder: AdSessionHolder) {
        holder.player?.exoPlayer?.release()
        holder.player = null
    }
}
