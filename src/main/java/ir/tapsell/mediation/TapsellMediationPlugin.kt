/*
 * Connects the Flutter engine to native code over a MethodChannel named tapsell_mediation. The
 * channel is created when the engine attaches. Calls are handled only while an activity is
 * attached, by a TapsellChannelHandler built from the channel and that activity.
 */
package ir.tapsell.mediation

import flutter.bridge.TapsellChannelHandler
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel

class TapsellMediationPlugin : FlutterPlugin, ActivityAware {
    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "tapsell_mediation")
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // This clears the handler but keeps the channel object; a later engine attach replaces the
        // channel field.
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // Each attach builds a new handler, so it always holds the current activity.
        channel.setMethodCallHandler(TapsellChannelHandler(channel, binding.activity))
    }

    override fun onDetachedFromActivity() {
        // The handler goes with the activity; the next attach sets a new one.
        channel.setMethodCallHandler(null)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        channel.setMethodCallHandler(TapsellChannelHandler(channel, binding.activity))
    }

    /**
     * Left empty, so the handler built for the previous activity stays set until
     * onReattachedToActivityForConfigChanges replaces it.
     */
    override fun onDetachedFromActivityForConfigChanges() {
    }
}
