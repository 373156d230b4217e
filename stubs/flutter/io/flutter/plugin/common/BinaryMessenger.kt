// Stand-in for Flutter's embedding (not served): the messenger between the plugin's channels and a
// host that plays the other side. It keeps one handler per channel name, lets the host deliver a
// call to a channel, and passes the plugin's outgoing calls to a listener the host sets.
package io.flutter.plugin.common

import java.util.concurrent.ConcurrentHashMap

/**
 * Flutter's BinaryMessenger is an interface sending encoded ByteBuffers; this class passes decoded
 * calls.
 */
class BinaryMessenger {

    /** Receives every call a channel on this messenger sends out. */
    fun interface InvokeListener {
        fun onInvoke(channel: String, method: String, arguments: Any?)
    }

    private val handlers = ConcurrentHashMap<String, MethodChannel.MethodCallHandler>()

    /** Outgoing calls are dropped while this is null. */
    @Volatile
    var invokeListener: InvokeListener? = null

    /** Sets the handler for [channel]; null removes it. */
    fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** Passes an outgoing call from [channel] to [invokeListener]. */
    fun invokeMethod(channel: String, method: String, arguments: Any?) {
        invokeListener?.onInvoke(channel, method, arguments)
    }

    /**
     * Hands [call] to the handler of [channel], on the calling thread. With no handler set, [result]
     * gets notImplemented. Exceptions from the handler reach the caller.
     */
    fun deliver(channel: String, call: MethodCall, result: MethodChannel.Result) {
        val handler = handlers[channel]
        // Flutter answers a throwing handler with an error reply; here the exception propagates.
        if (handler == null) result.notImplemented() else handler.onMethodCall(call, result)
    }
}
