/*
 * Builds a button element as a styled TextView. ElementFactory maps a button model's fields into
 * this constructor, which passes ElementType.Button and the shared fields to BillboardElement.
 * createElementView applies each optional style only when it is set. showElement fires the appear
 * callback and then starts the appear animations.
 */
package app.billboard

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import billboard.element.AppearAction
import billboard.element.BillboardElement
import ir.tapsell.mediation.billboard.ad.draw.animation.applyAnimations
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

/** A text (button) element: its text in the given font, size, colours and alignment. */
class ButtonElement(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    disappearTime: TriggerTime?,
    mandatory: Boolean,
    onClick: OnClick,
    appearAnimations: List<Any>,
    val text: String,
    private val backgroundColor: Int?,
    private val textColor: Int?,
    private val fontName: String,
    private val textAlignment: Gravity,
    private val textSize: DimensionSize?,
    private val maxLines: Int?,
    private val ellipsize: Ellipsize?,
    private val removeFontPadding: Boolean?,
    private val shape: Shape?,
) : BillboardElement(
    BillboardElement.ElementType.Button, tag, adId, size, position, visibility,
    appearTime, disappearTime, mandatory, onClick, appearAnimations
) {
    override fun createElementView(context: Context): View = TextView(context).also { view ->
        view.text = text
        // The font is looked up by family name in regular style; no bold or italic style is
        // requested here.
        view.typeface = Typeface.create(fontName, Typeface.NORMAL)
        view.gravity = textAlignment.toGravity
        // Each null option is skipped, leaving the TextView's own default for that property.
        backgroundColor?.let { view.setBackgroundColor(it) }
        // Next, only an Exact text size takes effect, read as sp: Exact(14) sets 14 sp, and any
        // other DimensionSize leaves the default.
        textColor?.let { view.setTextColor(it) }
        (textSize as? DimensionSize.Exact)?.let { view.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.value.toFloat()) }
        maxLines?.let { view.maxLines = it }
        // A null ellipsize maps to null, which turns truncation off instead of keeping an earlier
        // mode.
        view.ellipsize = when (ellipsize) {
            Ellipsize.START -> TextUtils.TruncateAt.START
            Ellipsize.MIDDLE -> TextUtils.TruncateAt.MIDDLE
            Ellipsize.END -> TextUtils.TruncateAt.END
            Ellipsize.MARQUEE -> TextUtils.TruncateAt.MARQUEE
            null -> null
        }
        // The flag is inverted: removeFontPadding true sets includeFontPadding false, which drops
        // the font's extra top and bottom padding.
        removeFontPadding?.let { view.includeFontPadding = !it }
        shape?.let {
            view.outlineProvider = ShapeOutlineProvider(it, view)
            // Clipping to the outline makes the text and background follow the shape, not just the
            // shadow.
            view.clipToOutline = true
        }
    }

    override fun showElement(context: Context, onAppearListener: AppearAction) {
        // The appear callback fires before any animation starts, and it still fires when no view
        // exists yet.
        onAppearListener()
        view?.let { applyAnimations(it, animation) }
    }

    /**
     * These five hooks are empty, so calling them on a button element has no effect.
     */
    override fun hideElement() {}

    override fun pauseElement() {}

    override fun resumeElement() {}

    override fun destroyElement() {}

    override fun applyElementConstraints(context: Context, constraintSet: ConstraintSet) {}
}
