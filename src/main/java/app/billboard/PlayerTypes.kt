/*
 * Enums that map player states, commands and features onto media3 Player constants through ref,
 * plus small playback types.
 */
package app.billboard

import androidx.media3.common.Player
import util.Duration

/** The player's state: media3's playback states, READY split into playing and paused. */
enum class PlayerState(val ref: Int) {
    IDLE(Player.STATE_IDLE), BUFFERING(Player.STATE_BUFFERING), READY(Player.STATE_READY), ENDED(Player.STATE_ENDED),
    /**
     * The negative refs stay clear of media3's positive STATE_ constants, so each ref still names
     * exactly one state.
     */
    READY_PLAYING(-1), READY_PAUSED(-2)
}

enum class PlayerCommand(val ref: Int) { PREPARE(Player.COMMAND_PREPARE), PLAY_PAUSE(Player.COMMAND_PLAY_PAUSE) }

enum class PlayerFeature(val ref: Int) {
    GET_VOLUME(Player.COMMAND_GET_VOLUME), GET_DEVICE_VOLUME(Player.COMMAND_GET_DEVICE_VOLUME)
}

/** [action] runs when playback reaches [delay]. */
class PlaybackStartTask(val delay: Duration, val action: () -> Unit)

/** A point of playback: [execute] runs the listeners waiting for it. */
class PlaybackPoint(private val listeners: List<() -> Unit>) {
    /**
     * Iterates a copy, so listeners added or removed while it runs do not change this pass.
     */
    fun execute() = listeners.toList().forEach { it() }
}

/** A video's position and length in milliseconds. */
data class VideoPosition(val current: Long, val total: Long)
