/*
 * The two callbacks ImageElement passes to the image loader. The success one carries the target
 * view, and the error one routes the throwable to the element's onShowFailure.
 */
package app.billboard

import android.widget.ImageView
import billboard.element.BillboardElement

/** The view an image load fills; its placeholder is cleared once the image is in. */
class ImageSuccessCallback(val view: ImageView)

/** A failed image load: the element's show failure. */
class ImageErrorCallback(private val element: BillboardElement) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = element.onShowFailure(error)
}
