/*
 * Loads remote images into an ImageView with Coil, using a single client built once per instance.
 * Completion of the request's coroutine job is turned into the caller's success or error callback
 * through ImageLoadCallback.
 */
package app.billboard

import android.content.Context
import android.os.Build
import android.widget.ImageView
import coil.ComponentRegistry
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest

internal class CoilImageLoader(context: Context) : ImageLoader {
    private val client: coil.ImageLoader

    init {
        val builder = coil.ImageLoader.Builder(context)
        val componentsBuilder = ComponentRegistry.Builder()
        // The platform ImageDecoder exists only from API 28, so older devices fall back to Coil's
        // GIF decoder for animated images.
        if (Build.VERSION.SDK_INT >= 28) {
            componentsBuilder.add(ImageDecoderDecoder.Factory())
        } else {
            componentsBuilder.add(GifDecoder.Factory())
        }
        client = builder.components(componentsBuilder.build()).build()
    }

    override fun cancelLoad(url: String) {
        // Nothing to do for this loader.
    }

    override fun loadInto(
        imageView: ImageView,
        url: String,
        onSuccess: ImageSuccessCallback,
        onError: ImageErrorCallback
    ) {
        val request = ImageRequest.Builder(imageView.context)
            .data(url)
            .target(imageView)
            .build()
        // Job.invokeOnCompletion passes null when the job finishes normally and the throwable when
        // it completes exceptionally, including on cancellation.
        val builtRequest = client.enqueue(request).job
        builtRequest.invokeOnCompletion(ImageLoadCallback(onSuccess, onError))
    }
}
