/*
 * Bridges a Flutter MethodChannel to the legacy native-ad reports. Building the handler registers
 * its channel with NativeAdSink. Each incoming call is routed by method name to the matching
 * report function.
 */
package handler

import android.app.Activity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.adapter.legacy.flutter.onNativeAdClick
import ir.tapsell.mediation.adapter.legacy.flutter.onNativeAdImpression
import ir.tapsell.mediation.adapter.legacy.flutter.onNativeAdImpressionFailure
import legacy.NativeAdSink

/**
 * The legacy channel's handler: the Dart side's reports on the legacy native ads it shows go to
 * Legacy.kt, and the content of those ads goes out on this channel.
 */
class LegacyMethodCallHandler(methodChannel: MethodChannel, activity: Activity) :
    MethodChannel.MethodCallHandler {

    init {
        // Each handler built replaces the channel that NativeAdSink holds, so the most recently
        // built one is in place.
        NativeAdSink.methodChannel = methodChannel
    }

    /** A call without requestId is answered but reaches no ad. */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "onNativeAdClick" -> onNativeAdClick(call.argument("requestId"))
            "onNativeAdImpression" -> onNativeAdImpression(call.argument("requestId"))
            "onNativeAdImpressionFailure" ->
                onNativeAdImpressionFailure(call.argument("requestId"), call.argument("errorMessage"))
            else -> return result.notImplemented()
        }
        // Reached only for the three known methods. An unknown name returns after notImplemented,
        // so a call is never answered twice.
        result.success(null)
    }
}
