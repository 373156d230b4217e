/*
 * Reports, outside the measure pass, how a frame's actual box compares with its target ratio.
 */
package billboard

import ir.tapsell.mediation.billboard.utils.AspectRatioFrameLayout

/** Posted after a measure pass; tells the frame's listener the ratios of that pass. */
internal class AspectRatioUpdateDispatcher(val layout: AspectRatioFrameLayout) : Runnable {
    var isScheduled = false

    override fun run() {
        isScheduled = false
        // A zero height gives 0. For example, a 400 by 200 box gives 2.0, and against a target of
        // 1.5 the mismatch is true. The floats are compared exactly.
        val natural = if (layout.height > 0) layout.width.toFloat() / layout.height else 0f
        layout.aspectRatioListener?.onAspectRatioUpdated(layout.aspectRatio, natural, natural != layout.aspectRatio)
    }
}
