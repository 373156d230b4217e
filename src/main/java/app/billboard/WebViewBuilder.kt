/*
 * The caller fills these in before use; all but the error handler start as null.
 */
package app.billboard

import android.content.Context
import android.widget.FrameLayout

/** What a [WebViewBridge] is built from: the page's interface, the container and the callbacks. */
class WebViewBuilder(val context: Context) {
    var api: NamedJsInterface? = null
    var container: FrameLayout? = null
    var appearAction: LoadCallback? = null
    var loadFailureAction: ErrorCallback? = null
    /**
     * A no-op default, so errors that reach an unset handler are dropped.
     */
    var action: ErrorHandler = {}
}
