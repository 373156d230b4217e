package app.billboard

import android.graphics.drawable.Drawable
import android.view.View
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize

object PlaceholderDrawables {

    /**
     * Resolves a [DimensionSize] to a packed [Long] value for drawable sizing.
     * Returns [ScreenConstants.UNSET] for responsive sizes (MatchParent, WrapContent, Percentage)
     * so callers can fall back to their drawable's internal default.
     */
    fun DimensionSize.toDimensionValue(): Long = when (val size = this) {
        is DimensionSize.Exact -> (DpUtils.toPixels(size.value).toLong() shl 32) or
                (DpUtils.toPixels(size.value).toLong() and 0xFFFFFFFFL)

        // Responsive sizes return UNSET, so callers use their drawable's default.
        else -> ScreenConstants.UNSET
    }

    /**
     * Applies a [Placeholder] to a [View]'s foreground, replacing any previously applied one.
     * Builds the appropriate drawable type (spinner, dots, or icon) and configures its
     * color, background color, and size before attaching it as the foreground.
     */
    fun View.applyPlaceholder(placeholder: Placeholder) {
        val drawable: Drawable = when (placeholder) {
            is Placeholder.Circular -> CircularSpinnerDrawable().apply {
                val spinnerColor = placeholder.color?.value ?: ElementColor.defaultColor()
                strokeColor = spinnerColor
                paint.color = spinnerColor
                invalidateSelf()
                val spinner = this
                // Bounds change only when a size is given; otherwise the drawable keeps its own.
                placeholder.size?.let { size ->
                    var dims = size.toDimensionValue()
                    if (dims == ScreenConstants.UNSET)
                        dims = spinner.defaultSize

                    spinner.size = dims

                    // The high 32 bits are unpacked as width and the low 32 bits as height.
                    setBounds(0, 0,
                        (dims shr 32 and 0xffffffff).toInt(),
                        (dims and 0xffffffff).toInt()
                    )
                    invalidateSelf()
                }
                placeholder.backgroundColor?.let {
                    backgroundColor = it.value
                    invalidateSelf()
                }
            }

            is Placeholder.Dots -> DotsPlaceholderDrawable().apply {
                paint.color = placeholder.color?.value ?: ElementColor.defaultColor()
                invalidateSelf()
                placeholder.size?.let { size ->
                    var dims = size.toDimensionValue()
                    if (dims == ScreenConstants.UNSET) {
                        dims = defaultSize
                    }
                    this.size = dims
                    setBounds(0, 0,
                        (dims shr 32 and 0xffffffff).toInt(),
                        (dims and 0xffffffff).toInt()
                    )
                    invalidateSelf()
                }
                placeholder.backgroundColor?.let {
                    backgroundColor = it.value
                    invalidateSelf()
                }
            }

            is Placeholder.Icon -> SizedDrawable(context, placeholder.name).apply {
                val tint = placeholder.color?.value ?: ElementColor.defaultColor()
                // Mutating before tinting keeps the tint from reaching other drawables that share
                // this one's constant state.
                this.drawable.mutate()
                this.drawable.setTint(tint)
                invalidateSelf()
                placeholder.size?.let { size ->
                    var dims = size.toDimensionValue()
                    if (dims == ScreenConstants.UNSET) {
                        // An unset size falls back to the icon's current size, which is never
                        // reassigned here.
                        dims = this.size
                    }
                    setBounds(0, 0,
                        (dims shr 32 and 0xffffffff).toInt(),
                        (dims and 0xffffffff).toInt()
                    )
                    invalidateSelf()
                }
                placeholder.backgroundColor?.let {
                    backgroundColor = it.value
                    invalidateSelf()
                }
            }
        }

        // The ScaledDrawable wrapper is how clearPlaceholder recognises a foreground set here.
        foreground = ScaledDrawable(drawable)
    }

    /**
     * Removes any placeholder currently applied as the foreground.
     * Only clears foreground if it was previously set by [applyPlaceholder].
     */
    fun View.clearPlaceholder() {
        // A foreground of any other type is left in place.
        if (foreground is ScaledDrawable) {
            foreground = null
        }
    }
}
