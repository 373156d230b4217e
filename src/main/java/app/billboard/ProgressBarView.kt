/*
 * Custom view that draws a progress indicator as its background, either a horizontal bar or a
 * circular shape. Each public property setter stores its value and calls updateProgressState. That
 * method turns progress into a fraction of the min-to-max range and pushes colours, visibility and
 * the fraction into the current shape's drawable through small property wrappers. Changing
 * orientation replaces the drawable first, so the new shape then receives every current value.
 */
package app.billboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View

@SuppressLint("ViewConstructor")
class ProgressBarView(context: Context) : View(context) {
    /**
     * Assigned in init through setType, before any setter can reach updateProgressState.
     */
    private lateinit var style: DrawableShape

    var max: Float = 100f
        set(value) {
            field = value
            updateProgressState()
        }

    var min: Float = 0f
        set(value) {
            field = value
            updateProgressState()
        }

    var progress: Float = 0f
        set(value) {
            field = value
            updateProgressState()
        }

    var visible: Boolean = true
        set(value) {
            field = value
            updateProgressState()
        }

    var fill: Boolean = false
        set(value) {
            field = value
            updateProgressState()
        }

    var horizontal: Boolean = true
        set(value) {
            // Returning early on an unchanged value avoids rebuilding the shape and resetting the
            // background.
            if (field == value) return
            field = value
            setType(if (value) HorizontalShape() else CircularShape())
            updateProgressState()
        }

    var progressColor: Int = Color.CYAN
        set(value) {
            field = value
            updateProgressState()
        }

    var trackColor: Int = Color.WHITE
        set(value) {
            field = value
            updateProgressState()
        }

    init {
        setType(HorizontalShape())
    }

    private fun setType(style: DrawableShape) {
        this.style = style
        val background = when (style) {
            is CircularShape -> style.drawable
            is HorizontalShape -> style.drawable
        }
        this.background = background
    }

    fun updateProgressState() {
        // The fraction is not clamped: with min 0 and max 100, progress 25 gives 0.25 and progress
        // 150 gives 1.5.
        val fraction = (progress - min) / (max - min)
        when (val type = style) {
            is CircularShape -> {
                ColorProperty(type.drawable).apply {
                    // Each wrapper is written only when its value differs from what the drawable
                    // already holds.
                    if (get() != progressColor) set(progressColor)
                }
                TrackColorProperty(type.drawable).apply {
                    if (get() != trackColor) set(trackColor)
                }
                ShapeVisibleProperty(type.drawable).apply {
                    if (get() != visible) set(visible)
                }

                // Fill exists only for the circular shape; the horizontal branch has no fill
                // wrapper, so the flag has no effect there.
                FillProperty(type.drawable).apply {
                    if (get() != fill) set(fill)
                }

                ProgressProperty(type.drawable).apply {
                    if (get() != fraction) set(fraction)
                }
            }
            is HorizontalShape -> {
                BarFillColorProperty(type.drawable).apply {
                    if (get() != progressColor) set(progressColor)
                }
                BarTrackColorProperty(type.drawable).apply {
                    if (get() != trackColor) set(trackColor)
                }
                VisibleProperty(type.drawable).apply {
                    if (get() != visible) set(visible)
                }
                BarProgressProperty(type.drawable).apply {
                    if (get() != fraction) set(fraction)
                }
            }
        }
    }
}
