/*
 * Wraps one ExoPlayer for a video ad and reports its progress. init hands this instance to a
 * PlayerEventListener. Whenever notifyListeners runs, a main-thread tick is started or stopped;
 * while playing, it reports the position every 250 ms. Position-based tasks go through ExoPlayer
 * messages delivered on the main looper.
 */
package app.billboard

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer

/**
 * One video's media3 player with its listeners. The playback state is tracked by a
 * [PlayerEventListener]; while playing, the position is reported to the progress listeners.
 */
class AdViewState(context: Context, val callbacks: VideoListeners, val toggleTriggers: ArrayList<Any>) {
    val exoPlayer: ExoPlayer = ExoPlayer.Builder(context).build()
    val player: ExoPlayer get() = exoPlayer
    var state = PlayerState.IDLE
    var savedVolume: Float? = null
    val quarterPoint = PlaybackPoint(callbacks.quarter)
    val halfPoint = PlaybackPoint(callbacks.half)
    val threeQuarterPoint = PlaybackPoint(callbacks.threeQuarter)
    /**
     * Flipped by armQuarterPoints: the first call reads false, sets it and returns true; every
     * later call reads true and returns false.
     */
    private var quarterPointsArmed = false
    private val handler = Handler(Looper.getMainLooper())
    private val progressTick = object : Runnable {
        override fun run() {
            // This check ends the loop once playback leaves READY_PLAYING, even if no one removes
            // the pending tick.
            if (state != PlayerState.READY_PLAYING) return
            val position = VideoPosition(exoPlayer.currentPosition, exoPlayer.duration)
            // Iterates a copy, so listeners added or removed during a report do not disturb the
            // loop.
            callbacks.progressChange.toList().forEach { it(position) }
            handler.postDelayed(this, 250)
        }
    }

    init {
        exoPlayer.addListener(PlayerEventListener(this))
    }

    /**
     * This and supports call the same player method; they differ only in the argument type.
     */
    fun isCommandAvailable(command: PlayerCommand) = exoPlayer.isCommandAvailable(command.ref)

    fun supports(feature: PlayerFeature) = exoPlayer.isCommandAvailable(feature.ref)

    /** True the first time only: the quarter points are armed once per player. */
    internal fun armQuarterPoints(): Boolean = !quarterPointsArmed.also { quarterPointsArmed = true }

    companion object {
        /** Starts or stops the progress reports as the state changes. */
        fun notifyListeners(state: AdViewState) {
            // Clearing any pending tick first keeps at most one tick chain alive, so repeated
            // calls while playing do not double the report rate.
            state.handler.removeCallbacks(state.progressTick)
            if (state.state == PlayerState.READY_PLAYING) state.handler.post(state.progressTick)
        }

        /** Runs the task's action on the main thread when playback reaches its delay. */
        fun schedule(exoPlayer: ExoPlayer, task: PlaybackStartTask) {
            // The position is in milliseconds within the current item, so a 5-second delay fires
            // at 5000 ms. setDeleteAfterDelivery(true) makes it fire once, even if playback later
            // passes that point again.
            exoPlayer.createMessage { _, _ -> task.action() }
                .setLooper(Looper.getMainLooper())
                .setPosition(task.delay.toMillis())
                .setDeleteAfterDelivery(true)
                .send()
        }
    }
}
