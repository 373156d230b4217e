/*
 * Shows a full-size dim layer over a ConstraintLayout for a pause layout, building it once and
 * afterwards only toggling its visibility. The first show creates the layer, colors it and hands
 * it to the renderer to fill with the pause elements; later shows make the layer visible and
 * re-run each element's appear instead.
 */
package app.billboard

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ads.AdEvent
import ir.tapsell.mediation.core.CoreNames
import kotlin.math.roundToInt
import logging.LogManager

// ── Dim Overlay ──────────────────────────────────────────────────────────────

class DimOverlayController(
    private val context: Context,
    private val layoutDrawHelper: ElementRenderer
) {
    private var dimView: ConstraintLayout? = null

    fun hideDimOverlay() {
        dimView?.visibility = View.GONE
    }

    fun showDimOverlay(pauseLayout: AdEvent.PauseLayout, container: ConstraintLayout) {
        // The elements were already added to this layer on the first show, so only their appear is
        // repeated.
        if (dimView != null) {
            dimView?.visibility = View.VISIBLE
            pauseLayout.elements.forEach {
                it.appear(context)
            }
        } else {
            val dim = ConstraintLayout(context)
            dim.id = View.generateViewId()

            // An alpha outside 0..1, such as 1.3, falls back to 0.5.
            val alpha = pauseLayout.dimAlpha.takeIf {
                it in 0.0..1.0
            } ?: 0.5f
            val color = try {
                // Alpha 0.5 gives 128, hex "80", so the color is #80000000; values under 16, such
                // as 5, are padded to "05" to keep two hex digits.
                var hexAlpha = Integer.toHexString((alpha * 255).roundToInt())
                hexAlpha = (if (hexAlpha.length < 2) "0" else "") + hexAlpha
                Color.parseColor("#${hexAlpha}000000")
            } catch (e: IllegalArgumentException) {
                LogManager.logger.error(
                    CoreNames.instance.utils,
                    "Error trying to parse dim background color",
                    e
                )
                0xFF888888.toInt()
            }
            dim.setBackgroundColor(color)
            // The raised elevation draws the layer above sibling views in the container.
            dim.elevation = 25f
            dimView = dim
            container.addView(
                dim,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            )

            layoutDrawHelper.populateBoardContent(dim, pauseLayout.elements)
        }
    }
}
