/*
 * Adapts Glide's request callbacks to the billboard image callbacks: a failure goes to onError,
 * and a loaded image clears the placeholder on the success callback's view.
 */
package app.billboard

import android.graphics.drawable.Drawable
import app.billboard.PlaceholderDrawables.clearPlaceholder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class GlideRequestListener(
    private val onError: ImageErrorCallback,
    private val onSuccess: ImageSuccessCallback
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Glide may pass a null exception, so a generic one is created to keep onError non-null.
        onError.invoke(e ?: Exception("failed without information"))
        // Returning false lets Glide continue its default handling of the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        onSuccess.view.clearPlaceholder()
        return false
    }
}
