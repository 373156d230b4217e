package app.billboard

import android.content.Context
import android.graphics.drawable.Drawable
import ir.tapsell.mediation.billboard.R

object IconResources {

    /**
     * The map is built once, on the first loadIcon call.
     */
    private val icons by lazy(DrawableMapFactory)

    // Unknown icon names fall back to the circle icon.
    fun loadIcon(context: Context, name: String): Drawable {
        val resources = context.resources
        val drawable = icons[name] ?: R.drawable._tpsl_ic_circle
        return resources.getDrawable(drawable, null)
    }
}
