/*
 * Runs inside a coroutine scope. It builds an OkHttp GET for the url, records the call under that
 * url in activeCalls and executes it. It removes the entry before switching to the main thread to
 * apply the bitmap or report the error.
 */
package app.billboard

import android.graphics.BitmapFactory
import android.widget.ImageView
import app.billboard.PlaceholderDrawables.clearPlaceholder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * Downloads one image with the loader's client and sets it on the view on the main thread; the
 * call is tracked in the loader's active calls while it runs. A download cancelled when its
 * element is destroyed is no failure.
 */
class ImageDownloadTask(
    private val loader: ImageDownloader,
    private val url: String,
    private val view: ImageView,
    private val onSuccess: ImageSuccessCallback?,
    private val onError: ImageErrorCallback?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val call = loader.httpClient.newCall(Request.Builder().url(url).build())
        // Keyed by url, the same key ImageElement's destroyElement passes to cancelLoad; both
        // writes to activeCalls take the same lock.
        synchronized(loader.activeCalls) { loader.activeCalls[url] = call }
        val result = runCatching {
            call.execute().use { response ->
                if (!response.isSuccessful) throw IllegalStateException("Image download failed with HTTP ${response.code}")
                val bytes = response.body!!.bytes()
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IllegalStateException("Image could not be decoded")
            }
        }
        // The entry is removed after runCatching, so it goes away whether the download succeeded,
        // failed or was cancelled.
        synchronized(loader.activeCalls) { loader.activeCalls.remove(url) }
        withContext(Dispatchers.Main) {
            result.onSuccess { bitmap ->
                view.setImageBitmap(bitmap)
                onSuccess?.view?.clearPlaceholder()
            }.onFailure { if (!call.isCanceled()) onError?.invoke(it) }
        }
    }
}
