/*
 * Groups a player's media item and playback parameters; the extension getters below read both from
 * the live player on every access, with no caching.
 */
package app.billboard

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters

/** A player's current media item and playback parameters at one moment. */
internal data class AdViewStateSnapshot(val content: MediaItem?, val options: PlaybackParameters)

internal val AdViewState.content: MediaItem? get() = exoPlayer.currentMediaItem

internal val AdViewState.options: PlaybackParameters get() = exoPlayer.playbackParameters
