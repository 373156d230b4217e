/*
 * Builds an ImageView styled by contentScale, placeholder and shape, and starts loading the url
 * when the element is shown. The loader reports back through ImageSuccessCallback and
 * ImageErrorCallback, which calls this element's onShowFailure. destroyElement cancels the load by
 * the same url. The hide, pause, resume and constraint hooks do nothing.
 */
package app.billboard

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import app.billboard.PlaceholderDrawables.applyPlaceholder
import billboard.element.AppearAction
import billboard.element.BillboardElement
import draw.ContentScale
import imaging.ImageLoaderHolder
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.applyAnimations
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

/**
 * An image element: the image at [url], loaded by the component's image loader when the element
 * appears, with the placeholder shown until it arrives. A failed load is a show failure.
 */
class ImageElement(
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
    val url: String,
    private val placeholder: Placeholder?,
    private val shape: Shape?,
    private val contentScale: ContentScale?,
) : BillboardElement(
    BillboardElement.ElementType.Image, tag, adId, size, position, visibility,
    appearTime, disappearTime, mandatory, onClick, appearAnimations
) {
    /**
     * Injected from the element's component at construction, so imageLoader is set before
     * showElement can run.
     */
    private val images = ImageLoaderHolder().also { component.inject(it) }

    override fun createElementView(context: Context): View = ImageView(context).also { view ->
        view.scaleType = when (contentScale) {
            ContentScale.CROP -> ImageView.ScaleType.CENTER_CROP
            ContentScale.FILL -> ImageView.ScaleType.FIT_XY
            else -> ImageView.ScaleType.FIT_CENTER
        }
        placeholder?.let { view.applyPlaceholder(it) }
        shape?.let {
            view.outlineProvider = ShapeOutlineProvider(it, view)
            // Clipping to the outline makes the image itself take the shape, not only its outline.
            view.clipToOutline = true
        }
    }

    override fun showElement(context: Context, onAppearListener: AppearAction) {
        // Without an ImageView, e.g. before createElementView has run, nothing loads and the
        // appear listener is not called.
        val view = view as? ImageView ?: return
        images.imageLoader.loadInto(view, url, ImageSuccessCallback(view), ImageErrorCallback(this))
        // Appearance is reported as soon as the load starts, without waiting for the image to
        // arrive.
        onAppearListener()
        applyAnimations(view, animation)
    }

    override fun hideElement() {}

    override fun pauseElement() {}

    override fun resumeElement() {}

    override fun destroyElement() {
        images.imageLoader.cancelLoad(url)
    }

    override fun applyElementConstraints(context: Context, constraintSet: ConstraintSet) {}
}
