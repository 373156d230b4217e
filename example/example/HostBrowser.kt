// The host's part of a web view in the example: Robolectric's WebView loads nothing, so this shadow
// loads the page as a browser would (a GET of its url), then lets the WebView take the url with
// Robolectric's page-load callbacks on (its WebViewClient's onPageStarted, onPageFinished, …).
package example

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/**
 * Shadows every WebView in the run: loadUrl returns at once and does the GET on a thread of its
 * own.
 */
@Implements(WebView::class)
class HostBrowser : ShadowWebView() {
    @Implementation
    override fun loadUrl(url: String) {
        Thread {
            // The body, or the error body for a failing status, is read so that the request
            // completes; only the status is kept.
            val status = (URL(url).openConnection() as HttpURLConnection).run { responseCode.also { (errorStream ?: inputStream).readBytes() } }
            println("[host] browser loaded $url: $status")
            // The callbacks and the real load are posted to the main looper, so they run when
            // ExampleRun's settle advances it.
            Handler(Looper.getMainLooper()).post {
                performSuccessfulPageLoadClientCallbacks()
                super.loadUrl(url)
            }
        }.start()
    }
}
