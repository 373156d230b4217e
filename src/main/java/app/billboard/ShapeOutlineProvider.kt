/*
 * Gives a view an outline matching a per-corner rounded, uniformly rounded or circular shape,
 * which the system uses for clipping and shadows. Sizes are always read from targetView, not from
 * the view passed to getOutline.
 */
package app.billboard

import android.graphics.Outline
import android.graphics.Path
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import kotlin.math.min

class ShapeOutlineProvider(private val shape: Shape, private val targetView: View) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        when (shape) {
            is Shape.Rounded -> {
                // Per-corner radii need a path; each corner gets equal x and y radii, so its arc
                // is circular rather than elliptical.
                val path = Path()
                // Corner radii in clockwise order, starting at the top-left corner.
                path.addRoundRect(
                    0f,
                    0f,
                    targetView.width.toFloat(),
                    targetView.height.toFloat(),
                    floatArrayOf(
                        shape.topLeftRadius.toFloat(), shape.topLeftRadius.toFloat(),
                        shape.topRightRadius.toFloat(), shape.topRightRadius.toFloat(),
                        shape.bottomRightRadius.toFloat(), shape.bottomRightRadius.toFloat(),
                        shape.bottomLeftRadius.toFloat(), shape.bottomLeftRadius.toFloat()
                    ),
                    Path.Direction.CW
                )

                // Outline.setPath exists only from API 30 (R); older releases fall back to
                // setConvexPath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    outline.setPath(path)
                } else {
                    outline.setConvexPath(path)
                }
            }

            is Shape.AllRounded -> {
                // A single radius for all corners fits setRoundRect directly, with no path needed.
                outline.setRoundRect(
                    0, 0,
                    targetView.width, targetView.height,
                    shape.radius.toFloat()
                )
            }

            is CircleShape -> {
                // The circle's diameter is the shorter side, anchored at the top-left: a 200x100
                // view gets a 100x100 oval at (0,0).
                val size = min(targetView.width, targetView.height)
                outline.setOval(0, 0, size, size)
            }
        }
    }
}
