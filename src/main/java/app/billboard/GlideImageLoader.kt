/*
 * Loads remote images into an ImageView with Glide and reports the outcome through
 * GlideRequestListener.
 */
package app.billboard

import android.widget.ImageView
import com.bumptech.glide.Glide

internal class GlideImageLoader : ImageLoader {
    override fun cancelLoad(url: String) {
        // Nothing to do for this loader.
    }

    override fun loadInto(
        imageView: ImageView,
        url: String,
        onSuccess: ImageSuccessCallback,
        onError: ImageErrorCallback
    ) {
        // Glide.with(imageView) ties the request to the view's lifecycle, and into replaces any
        // earlier Glide load on the same view.
        Glide.with(imageView)
            .load(url)
            .listener(GlideRequestListener(onError, onSuccess))
            .into(imageView)
    }
}
