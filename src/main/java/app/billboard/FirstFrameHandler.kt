/*
 * A no-argument callback that forwards to the holder's onFirstFrame.
 */
package app.billboard

/** On the video's first frame: lifts the shutter. */
class FirstFrameHandler(private val holder: AdSessionHolder) : () -> Unit {
    override fun invoke() = holder.onFirstFrame()
}
