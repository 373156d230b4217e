/*
 * Billboard element drawn as a plain colored box, optionally clipped to a shape. The base element
 * drives its lifecycle. This class only builds the view and starts its appear animations, and it
 * leaves the hide, destroy, pause, resume and constraint steps empty.
 */
package app.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintSet
import billboard.element.AppearAction
import billboard.element.BillboardElement
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.applyAnimations as startAnimations
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

class ColoredRectangleAd(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    dismissTime: TriggerTime?,
    isMandatory: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    @ColorInt val backgroundColor: Int,
    val shape: Shape?
) : BillboardElement(
    BillboardElement.ElementType.Rectangle,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    dismissTime,
    isMandatory,
    onClick,
    appearAnimations
) {

    /**
     * Builds a FrameLayout filled with the background color. With a shape, the outline provider
     * supplies that shape and clipToOutline makes the view draw only inside it; without one, the
     * box stays rectangular.
     */
    override fun createElementView(context: Context): View {
        val view = FrameLayout(context)
        view.setBackgroundColor(this.backgroundColor)
        this.shape?.let { shape ->
            view.outlineProvider = ShapeOutlineProvider(shape, view)
            view.clipToOutline = true
        }
        return view
    }

    /**
     * Signals that the element appeared, then starts the animations on the view held by the base
     * class. If no view has been created yet, nothing is animated.
     */
    override fun showElement(context: Context, onAppeared: AppearAction) {
        onAppeared()
        this.view?.let { view -> startAnimations(view, animation) }
    }

    /**
     * Nothing to do here, since the box holds no player, timer or other resource to stop or
     * release.
     */
    override fun hideElement() {
    }

    override fun destroyElement() {
    }

    override fun resumeElement() {
        // Do nothing.
    }

    override fun pauseElement() {
        // Do nothing.
    }

    override fun applyElementConstraints(context: Context, constraintSet: ConstraintSet) {
        // Do nothing.
    }
}
