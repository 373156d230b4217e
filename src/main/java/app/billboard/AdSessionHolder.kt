/*
 * Builds the video element's view: the inflated layout supplies an aspect-ratio frame and a
 * shutter, and a TextureView is inserted into the frame. Assigning player binds its exoPlayer to
 * that texture and adds a size listener that resets the frame's aspect ratio. onFirstFrame hides
 * the shutter unless keepShutterOnVideoRender is set. Replacing a player shows the shutter again
 * unless keepContentOnPlayerReset is set.
 */
package app.billboard

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import billboard.ResizeMode
import ir.tapsell.mediation.billboard.R
import ir.tapsell.mediation.billboard.utils.AspectRatioFrameLayout

/**
 * The video element's view (`layout/player_view`): the video in an aspect-ratio frame, under a
 * shutter that hides it until its first frame is drawn.
 */
class AdSessionHolder(context: Context) : FrameLayout(context) {
    private val contentFrame: AspectRatioFrameLayout
    private val shutter: View
    private val surface = TextureView(context)

    init {
        LayoutInflater.from(context).inflate(R.layout.player_view, this)
        contentFrame = findViewById<AspectRatioFrameLayout>(R.id.billboard_player_content_frame)!!
        shutter = findViewById<View>(R.id.billboard_player_shutter)!!
        // Index 0 puts the video beneath any view the frame already holds.
        contentFrame.addView(surface, 0, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    var player: AdViewState? = null
        set(value) {
            // Only a replacement, not the first assignment, brings the shutter back.
            if (field != null && !keepContentOnPlayerReset) shutter.visibility = View.VISIBLE
            field = value
            value?.exoPlayer?.setVideoTextureView(surface)
            // For example, 1920 by 1080 with a pixel ratio of 1 gives an aspect ratio of 1.78; a
            // height of 0 leaves the ratio as it was.
            value?.callbacks?.sizeChange?.add { size ->
                if (size.height > 0) contentFrame.aspectRatio = size.width * size.pixelWidthHeightRatio / size.height
            }
        }

    /** When false, a new player brings the shutter back over the old content. */
    var keepContentOnPlayerReset = false

    /** When true, the shutter stays over the video after its first frame. */
    var keepShutterOnVideoRender = false

    var shutterBackgroundColor: Int = Color.BLACK
        set(value) {
            field = value
            shutter.setBackgroundColor(value)
        }

    var resizeMode: ResizeMode
        get() = contentFrame.resizeMode
        set(value) {
            contentFrame.resizeMode = value
        }

    internal fun onFirstFrame() {
        if (!keepShutterOnVideoRender) shutter.visibility = View.INVISIBLE
    }
}
