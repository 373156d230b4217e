/*
 * Connects the legacy Flutter method channel to native code. The channel is created when the
 * plugin joins the engine. Each attach or reattach to an activity installs a new handler bound to
 * that activity. Detaching from the engine clears the handler.
 */
package ir.tapsell.mediation.adapter.legacy

import handler.LegacyMethodCallHandler
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel

class LegacyFlutterPlugin : FlutterPlugin, ActivityAware {
    /// Channel to the Dart side; its handler is set when an activity attaches
    /// and cleared when the plugin is detached from the engine.
    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // Flutter routes calls by channel name, so this string must match the name used on the
        // Dart side.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "tapsell_mediation_legacy")
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        val activity = binding.activity
        channel.setMethodCallHandler(LegacyMethodCallHandler(channel, activity))
    }

    /**
     * The handler is left in place, keeping the previous activity until a reattach or engine
     * detach replaces it.
     */
    override fun onDetachedFromActivity() {}

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        val activity = binding.activity
        channel.setMethodCallHandler(LegacyMethodCallHandler(channel, activity))
    }

    override fun onDetachedFromActivityForConfigChanges() {}

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }
}
