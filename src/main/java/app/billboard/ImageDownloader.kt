/*
 * Starts image downloads on an IO coroutine scope whose SupervisorJob stops one failed download
 * from cancelling the others. loadInto skips blank urls and urls already in activeCalls, and it
 * launches an ImageDownloadTask. That task gets this instance, the url, the view and the
 * callbacks. cancelLoad cancels a url's call and removes it.
 */
package app.billboard

import android.widget.ImageView
import logging.LogManager
import ir.tapsell.mediation.core.CoreNames
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.OkHttpClient

// Loads images into views; a url whose download is still in activeCalls is not started again.
class ImageDownloader(
    val httpClient: OkHttpClient
) : ImageLoader {

    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO.plus(SupervisorJob()))
    /**
     * Keyed by url, and kept in insertion order.
     */
    val activeCalls = LinkedHashMap<String, Call>()

    override fun cancelLoad(url: String) {
        // An unknown url makes this a no-op.
        activeCalls[url]?.cancel()
        activeCalls.remove(url)
    }

    override fun loadInto(
        imageView: ImageView,
        url: String,
        successCallback: ImageSuccessCallback?,
        errorCallback: ImageErrorCallback?
    ) {
        // A blank url returns silently; neither callback is invoked.
        if (url.isNotBlank()) {
            // A repeated url is only logged; the new view and callbacks are not attached to the
            // running download.
            if (activeCalls.containsKey(url)) {
                LogManager.logger.logWarning(
                    CoreNames.getImageLoader(),
                    "A download for the provided image url was already running."
                )
            } else {
                LogManager.logger.logDebug(
                    CoreNames.getImageLoader(),
                    "Starting to download an image."
                )
                // The download runs asynchronously, so loadInto returns before the image arrives.
                scope.launch(block = ImageDownloadTask(this, url, imageView, successCallback, errorCallback))
            }
        }
    }
}
