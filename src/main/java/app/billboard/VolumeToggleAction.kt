/*
 * Toggles mute on the owner's current player. If a saved volume exists, it is restored and then
 * cleared; otherwise the current volume is saved and the player is set to zero.
 */
package app.billboard

internal class VolumeToggleAction(private val owner: VideoAdElement) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // Does nothing when the owner has no current player.
        val state = owner.currentPlayer() ?: return
        val restored = state.savedVolume?.let {
            state.player.volume = if (state.supports(PlayerFeature.GET_DEVICE_VOLUME)) {
                it
            } else {
                it.toFloat()
            }
            state.savedVolume = null
            true
        }
        if (restored == null) {
            state.savedVolume = if (state.supports(PlayerFeature.GET_VOLUME)) {
                state.player.volume
            } else {
                // When the volume can't be read, 0.5 is saved so that a later unmute still has a
                // level to restore.
                0.5f
            }
            state.player.volume = 0f
        }
    }
}
