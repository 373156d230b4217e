/*
 * Lets a caller react when a video frame's laid-out shape differs from the wanted one.
 */
package billboard

/** Told after a layout pass which ratio the frame wanted and which one its box had. */
fun interface AspectRatioListener {
    fun onAspectRatioUpdated(targetAspectRatio: Float, naturalAspectRatio: Float, aspectRatioMismatch: Boolean)
}
