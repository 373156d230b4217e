/*
 * A billboard element that draws an icon as an ImageView, with a tint, a background colour and an
 * optional clip to a shape. When it is built it is injected, and it registers a callback with
 * AdActionDispatcher under its adId. Each run of that callback swaps the shown image between
 * iconName and alternateIconName. It only appears, with its animations; hide, pause, resume and
 * destroy do nothing.
 */
package app.billboard

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import billboard.element.AppearAction
import billboard.element.BillboardElement
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation as AppearAnimation
import ir.tapsell.mediation.billboard.ad.draw.animation.applyAnimations
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

internal class IconElement(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    disappearTime: TriggerTime?,
    isMandatory: Boolean,
    onClick: OnClick,
    appearAnimations: List<AppearAnimation>,
    name: String,
    val alternateIconName: String?,
    val tintColor: Int,
    val backgroundColor: Int,
    val shape: Shape?,
) : BillboardElement(
    BillboardElement.ElementType.Icon,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    disappearTime,
    isMandatory,
    onClick,
    appearAnimations
) {
    val iconName: String = name
    /**
     * False while the view shows iconName, true while it shows alternateIconName.
     */
    private var toggled: Boolean = false
    /**
     * Set by component.inject in init. The enqueue call comes after it, because reading a lateinit
     * before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var mutationNotifier: AdActionDispatcher

    init {
        component.inject(this)
        // Switches between the main and the alternate icon on each notification.
        mutationNotifier.enqueue(adId) {
            // With no alternate name the callback does nothing and toggled stays false.
            alternateIconName?.let {
                // The view here is the ImageView made by createElementView; an icon not on screen
                // has none and changes nothing.
                val view = view as? ImageView ?: return@let
                if (toggled) {
                    view.setImageDrawable(IconResources.loadIcon(view.context, iconName))
                } else {
                    view.setImageDrawable(IconResources.loadIcon(view.context, alternateIconName))
                }
                // Flipped only after an image was actually set, so toggled keeps matching the
                // image on the current view.
                toggled = !toggled
            }
        }
    }


    override fun createElementView(context: Context): View {
        val newView = ImageView(context)
        // ImageView.setColorFilter with a plain colour tints the drawable in SRC_ATOP mode, so its
        // shape keeps its alpha and takes tintColor.
        newView.setColorFilter(tintColor)
        newView.setImageDrawable(IconResources.loadIcon(context, iconName))
        newView.setBackgroundColor(backgroundColor)
        // The outline comes from ShapeOutlineProvider, and clipToOutline cuts the view, background
        // included, to that outline.
        shape?.let {
            newView.outlineProvider = ShapeOutlineProvider(shape, newView)
            newView.clipToOutline = true
        }
        return newView
    }

    override fun applyElementConstraints(context: Context, constraintSet: ConstraintSet) {

        val view = view ?: return
        // With a higher elevation the icon is drawn above siblings of lower elevation in the same
        // parent. The constraint set is not changed here.
        view.elevation = 24f
    }

    override fun showElement(context: Context, onAppeared: AppearAction) {
        // onAppeared runs before the animations start, so it does not wait for them to finish.
        onAppeared()
        view?.let { view ->
            applyAnimations(view, animation)
        }
    }

    override fun hideElement() {
    }

    override fun pauseElement() {
    }

    override fun resumeElement() {
    }

    override fun destroyElement() {
    }

}
