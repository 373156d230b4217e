/*
 * Returns a new anti-aliased dark gray paint at alpha 128, about half opacity, on each call.
 */
package app.billboard

import android.graphics.Color
import android.graphics.Paint

object DefaultPaintFactory : () -> Paint {
    override fun invoke(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        alpha = 128
    }
}
