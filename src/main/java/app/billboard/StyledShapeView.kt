/*
 * Keeps one background drawable in step with the view's horizontal, color and visible settings.
 * Switching horizontal swaps in a new drawable object, and every setter then calls
 * applyProperties, which copies color and visibility into whichever drawable is current.
 */
package app.billboard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View

/**
 * A view whose background is a solid or a horizontal bar drawable that
 * follows the view's color and visibility.
 */
class StyledShapeView(context: Context) : View(context) {

    /**
     * This first instance is replaced at once by init; init runs before the property initializers
     * below, but setType reads none of them.
     */
    private var type: BackgroundFill = SolidBackground()

    init {
        setType(SolidBackground())
    }

    var horizontal: Boolean = false
        set(value) {
            // An unchanged value returns early, so the current drawable and its state are kept.
            if (field == value) return
            field = value
            // The new drawable starts with its own color and visibility, so applyProperties must
            // follow to copy the view's values over.
            setType(if (value) HorizontalBackground() else SolidBackground())
            applyProperties()
        }

    var color: Int = Color.BLACK
        set(value) {
            field = value
            applyProperties()
        }

    var visible: Boolean = true
        set(value) {
            field = value
            applyProperties()
        }

    private fun setType(type: BackgroundFill) {
        this.type = type
        val drawable: Drawable = when (type) {
            is SolidBackground -> type.background
            is HorizontalBackground -> type.background
        }
        setBackground(drawable)
    }

    // Pushes color and visibility to the current background only where they differ.
    fun applyProperties() {
        // Copying type into a local lets the when smart-cast it, which a mutable property does not
        // allow.
        when (val t = type) {
            is SolidBackground -> {
                val c = SolidColorProperty(t.background)
                // Writing only on a difference avoids needless invalidation and animator calls;
                // the BLACK and true defaults reach the drawable only once applyProperties runs.
                if (c.get() != color) c.set(color)
                val v = SolidVisibleProperty(t.background)
                if (v.get() != visible) v.set(visible)
            }

            is HorizontalBackground -> {
                val c = HorizontalColorProperty(t.background)
                if (c.get() != color) c.set(color)
                val v = HorizontalVisibleProperty(t.background)
                if (v.get() != visible) v.set(visible)
            }
        }
    }
}
