/*
 * A Media3 Player.Listener that copies player callbacks into AdViewState. Play-when-ready and
 * playback-state changes are mapped to PlayerState, and each event goes to the matching list in
 * player.callbacks. State changes finish with AdViewState.notifyListeners. The first READY
 * schedules playback checkpoints. ENDED runs the completion listeners and then releases the
 * ExoPlayer.
 */
package app.billboard

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import ir.tapsell.mediation.core.internal.TapsellException
import util.Durations

internal class PlayerEventListener(private val player: AdViewState) :
    Player.Listener {
    override fun onPlayWhenReadyChanged(
        playWhenReady: Boolean,
        @Player.PlayWhenReadyChangeReason reason: Int,
    ) {
        // The state is set from playWhenReady alone, whatever the playback state, so a request to
        // play while buffering also gives READY_PLAYING.
        player.state = if (playWhenReady) PlayerState.READY_PLAYING else PlayerState.READY_PAUSED
        for (stateListener in player.callbacks.stateChange)
            stateListener(player.state)
        AdViewState.notifyListeners(player)
    }

    override fun onPlaybackStateChanged(@Player.State playbackState: Int) {
        // Player.STATE_* ints are matched against each PlayerState ref. A value with no match
        // throws from inside the player callback.
        val newState = PlayerState.entries.firstOrNull { it.ref == playbackState }
            ?: throw TapsellException("Invalid player playback state reference was received: $playbackState")

        if (newState == PlayerState.READY && player.armQuarterPoints()) {
            val duration = player.exoPlayer.duration
            val exoPlayer = player.exoPlayer
            // The first READY state schedules three checkpoints, at a quarter, a half and three
            // quarters of the duration. For 20000 ms these are 5000, 10000 and 15000 ms. A READY
            // that arrives again after buffering schedules none.
            AdViewState.schedule(exoPlayer, PlaybackStartTask(Durations.millis(duration / 4), QuarterPointReached(player)))
            AdViewState.schedule(exoPlayer, PlaybackStartTask(Durations.millis(duration / 2L), HalfPointReached(player)))
            // Multiplying before dividing keeps the rounding error under 1 ms. For 10 ms this
            // gives 30 / 4 = 7, where 10 / 4 * 3 would give 6.
            AdViewState.schedule(exoPlayer, PlaybackStartTask(Durations.millis(3 * duration / 4), ThreeQuarterPointReached(player)))
        }
        // A READY while already in READY_PAUSED or READY_PLAYING only notifies. The stateChange
        // listeners do not get the same state twice.
        if (newState == PlayerState.READY && (player.state == PlayerState.READY_PAUSED || player.state == PlayerState.READY_PLAYING)) {
            AdViewState.notifyListeners(player)
            return
        }

        // A READY after buffering takes the finer state of the current play request, so a stalled
        // video that plays on is READY_PLAYING again.
        player.state = if (newState != PlayerState.READY) newState
        else if (player.exoPlayer.playWhenReady) PlayerState.READY_PLAYING else PlayerState.READY_PAUSED

        for (stateListener in player.callbacks.stateChange)
            stateListener(player.state)

        if (player.state == PlayerState.ENDED) {
            for (endedListener in player.callbacks.completion)
                endedListener()
            // The release comes after every completion listener has run, so those listeners still
            // see a player that has not been released.
            player.exoPlayer.release()
        }

        AdViewState.notifyListeners(player)
    }

    /**
     * Errors are wrapped in the library's own PlaybackException. They change no state and do not
     * call notifyListeners.
     */
    override fun onPlayerError(error: PlaybackException) {
        for (errorListener in player.callbacks.exception)
            errorListener(ir.tapsell.mediation.billboard.utils.media.Player.PlaybackException(error))
    }

    override fun onRenderedFirstFrame() {
        for (listener in player.callbacks.firstFrameRender)
            listener()
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        for (listener in player.callbacks.sizeChange)
            listener(videoSize)
    }

}
