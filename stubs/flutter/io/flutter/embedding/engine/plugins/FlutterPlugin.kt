// Stand-in for Flutter's embedding (not served): the plugin interface an engine attaches and
// detaches, with the binding it hands over. Only the members the plugins use are here.
package io.flutter.embedding.engine.plugins

import io.flutter.plugin.common.BinaryMessenger

interface FlutterPlugin {
    fun onAttachedToEngine(binding: FlutterPluginBinding)

    fun onDetachedFromEngine(binding: FlutterPluginBinding)

    /** What the host gives a plugin on attach: the messenger its channels are built on. */
    class FlutterPluginBinding(val binaryMessenger: BinaryMessenger)
}
