/*
 * Drives a billboard video element. createElementView builds an AdSessionHolder with its player
 * and one listener list per playback event, and the show, hide, pause, resume and destroy hooks
 * then reach that player through currentPlayer(). Every hook looks the player up through the
 * current view, so calls made while no suitable view or player exists do nothing, except
 * showElement, which reports a show failure. Playback errors and progress flow back through
 * handlers built around this element.
 */
package app.billboard

import android.content.Context
import android.content.res.Configuration
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import androidx.media3.common.MediaItem

import logging.LogManager as Logging
import app.core.runtime.executeNetwork as execute

import billboard.element.AppearAction
import billboard.element.BillboardElement
import app.billboard.PlaceholderDrawables.applyPlaceholder

import ir.tapsell.mediation.billboard.BillboardNames
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.applyAnimations
import androidx.media3.common.VideoSize
import ir.tapsell.mediation.billboard.utils.media.Player.PlaybackException
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException

import util.InitGate

class VideoAdElement(
    tag: String,
    adId: String,
    position: Position,
    appearTime: TriggerTime,
    visibility: Visibility,
    disappearTime: TriggerTime?,
    isMandatory: Boolean,
    onClick: OnClick,
    appearAnimations: List<Any>,
    override val size: MediaSize,
    private val url: String,
    private val image: Placeholder?,
    private val shutterColor: Int,
    private val keepShutterVisibility: Boolean,
    private val keepPlayerOnReset: Boolean
) : BillboardElement(
    BillboardElement.ElementType.Video, tag, adId, size, position,
    visibility, appearTime, disappearTime, isMandatory, onClick, appearAnimations
) {

    /**
     * Gate that is marked ready at the end of createElementView, once the player and its listener
     * lists exist.
     */
    internal val playbackListeners = InitGate()

    lateinit var videoPlaybackNotifier: VideoPlaybackNotifier
    lateinit var mutationNotifier: AdActionDispatcher
    lateinit var progressNotifier: AdRegistry

    /**
     * Registers the element, lists it among its ad's videos and queues its volume toggle under
     * this ad id.
     */
    init {
        ElementRegistry.register(this)
        execute(RegisterVideoAction(videoPlaybackNotifier, this))
        mutationNotifier.enqueue(adId, VolumeToggleAction(this))
    }

    /**
     * A missing PREPARE or PLAY_PAUSE command is only logged, and onAppeared and the appear
     * animations still run. appeared holds the let block's result, so it is null whenever
     * currentPlayer() is null, and that case is reported as a show failure.
     */
    override fun showElement(context: Context, onAppeared: AppearAction) {
        val appeared = currentPlayer()?.let { player ->
            if (!player.isCommandAvailable(PlayerCommand.PREPARE)) {
                Logging.logger.error(
                    BillboardNames.logTag(), BillboardNames.logSubTag(),
                    "Play method was called with an invalid state; command ${PlayerCommand.PREPARE} not available.",
                    "State" to player.state.name
                )
            } else {
                // Every show resets the media item from url and prepares it before play is
                // attempted.
                player.exoPlayer.setMediaItem(MediaItem.fromUri(url))
                player.exoPlayer.prepare()
                if (!player.isCommandAvailable(PlayerCommand.PLAY_PAUSE)) {
                    Logging.logger.error(
                        BillboardNames.logTag(), BillboardNames.logSubTag(),
                        "Play method was called with an invalid state; command ${PlayerCommand.PLAY_PAUSE} not available.",
                        "State" to player.state.name
                    )
                } else {
                    player.exoPlayer.play()
                }
            }
            onAppeared()
            view?.let { view -> applyAnimations(view, animation) }
        }
        if (appeared == null) onShowFailure(TapsellException("Player not created on appear call."))
    }

    override fun applyElementConstraints(context: Context, constraintSet: ConstraintSet) {
        val view = view
        if (view is AdSessionHolder) {
            // Only landscape picks the landscape resize mode; portrait and an undefined
            // orientation both fall back to the portrait one. Views that are not an
            // AdSessionHolder are left unchanged.
            val orientation = context.resources.configuration.orientation
            view.resizeMode =
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) size.landscape.resizeMode
                else size.portrait.resizeMode
        }
    }

    override fun hideElement() {
        // stop() halts playback but does not release the player; destroyElement does that.
        currentPlayer()?.exoPlayer?.stop()
    }

    override fun pauseElement() {
        // Pausing acts only while the player is in READY_PLAYING. In any other state it returns
        // without logging, and a missing PLAY_PAUSE command is logged as an error.
        val player = currentPlayer() ?: return
        val state = player.state
        if (state == PlayerState.READY_PLAYING) {
            if (state != PlayerState.READY_PLAYING) {
                Logging.logger.warn(
                    BillboardNames.logTag(), BillboardNames.logSubTag(),
                    "Pause method was called with an invalid state",
                    "State" to player.state.name
                )
                return
            }
            if (!player.isCommandAvailable(PlayerCommand.PLAY_PAUSE)) {
                Logging.logger.error(
                    BillboardNames.logTag(), BillboardNames.logSubTag(),
                    "Pause method was called with an invalid state; command ${PlayerCommand.PLAY_PAUSE} not available.",
                    "State" to player.state.name
                )
                return
            }
            // Clearing playWhenReady pauses without dropping the prepared media, so resumeElement
            // can continue from the same point.
            player.exoPlayer.playWhenReady = false
        }
    }

    override fun resumeElement() {
        val player = currentPlayer() ?: return
        // Resume is accepted only from READY_PAUSED; any other state is logged as a warning and
        // ignored.
        if (player.state != PlayerState.READY_PAUSED) {
            Logging.logger.warn(
                BillboardNames.logTag(), BillboardNames.logSubTag(),
                "Resume method was called with an invalid state",
                "State" to player.state.name
            )
            return
        }
        if (!player.isCommandAvailable(PlayerCommand.PLAY_PAUSE)) {
            Logging.logger.error(
                BillboardNames.logTag(), BillboardNames.logSubTag(),
                "Resume method was called with an invalid state; command ${PlayerCommand.PLAY_PAUSE} not available.",
                "State" to player.state.name
            )
            return
        }
        player.exoPlayer.playWhenReady = true
    }

    /**
     * Null when there is no view, when the view is not an AdSessionHolder, or when its player is
     * unset.
     */
    internal fun currentPlayer(): AdViewState? = view?.let { (it as? AdSessionHolder)?.player }

    /** The listeners of the video's player, where playback-point triggers are armed. */
    internal fun viewState(): VideoListeners? = currentPlayer()?.callbacks

    /**
     * Reports a playback error through the element's show-failure path.
     */
    internal fun onPlaybackError(e: Throwable) = onShowFailure(e)

    override fun createElementView(context: Context): View {
        val session = AdSessionHolder(context)
        // Each event gets its own mutable list, and these same instances are handed to
        // VideoListeners, so handlers added later through viewState() or callbacks go into these
        // lists.
        val sizeChanges = ArrayList<(VideoSize) -> Unit>()
        val firstFrames = ArrayList<() -> Unit>()
        val quarter = ArrayList<() -> Unit>()
        val half = ArrayList<() -> Unit>()
        val threeQuarter = ArrayList<() -> Unit>()
        val completion = ArrayList<() -> Unit>()
        val stateChanges = ArrayList<(PlayerState) -> Unit>()
        val progress = ArrayList<(VideoPosition) -> Unit>()
        val exceptions = ArrayList<(PlaybackException) -> Unit>()

        val toggleTriggers = ArrayList<Any>()
        val onError = PlaybackErrorHandler(this)
        // The error and progress handlers are registered before the player is built, so each is
        // first in its list.
        exceptions.add(onError)
        val onProgress = ProgressPositionHandler(this)
        progress.add(onProgress)

        session.player = AdViewState(
            context,
            VideoListeners(sizeChanges, firstFrames, quarter, half, threeQuarter, completion, stateChanges, progress, exceptions),
            toggleTriggers
        )
        // The player-reset, shutter and placeholder settings come from the constructor arguments
        // and are applied before the view is returned.
        session.keepContentOnPlayerReset = keepPlayerOnReset
        session.keepShutterOnVideoRender = keepShutterVisibility
        session.shutterBackgroundColor = shutterColor

        image?.let { session.applyPlaceholder(it) }
        session.player?.let { it.callbacks.firstFrameRender.add(FirstFrameHandler(session)) }
        // Marked ready last, after the player, its listeners and the placeholder are in place.
        playbackListeners.markReady()
        return session
    }

    override fun destroyElement() {
        // Releases the player's resources; nothing happens when no player is attached.
        currentPlayer()?.exoPlayer?.release()
    }
}
