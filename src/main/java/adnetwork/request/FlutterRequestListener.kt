/*
 * Passes an ad request's outcome to one pending Flutter method call, and posts every outcome to
 * the main thread. A MethodChannel.Result may be answered only once, so the request side must call
 * exactly one of these methods, one time.
 */
package adnetwork.request

import ads.request.AdRequestListener
import app.core.runtime.runOnUiThread as postToMainThread
import io.flutter.plugin.common.MethodChannel
import network.ErrorCode as PluginError

/**
 * Forwards the outcome of a request to a Flutter [MethodChannel.Result]:
 * the ad id on success, or [PluginError.REQUEST_AD_FAILED] with the message on error.
 */
class FlutterRequestListener(private val result: MethodChannel.Result) : AdRequestListener {

    /**
     * For example, the message "no fill" produces the code REQUEST_AD_FAILED.code and the text
     * made of REQUEST_AD_FAILED.message, a colon and "no fill".
     */
    override fun onError(message: String) {
        // Flutter expects MethodChannel.Result calls on the main thread, so both outcomes are
        // posted there.
        postToMainThread {
            // The error details argument is null; the message carries the failure text.
            result.error(
                PluginError.REQUEST_AD_FAILED.code,
                "${PluginError.REQUEST_AD_FAILED.message}: $message",
                null
            )
        }
    }

    override fun onSuccess(adId: String) {
        postToMainThread { result.success(adId) }
    }

    override fun onSuccess(adIds: List<String>) {
        // The list is sent as it is; the standard codec delivers it to Dart as a list of strings.
        postToMainThread { result.success(adIds) }
    }
}
