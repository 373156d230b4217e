// Stand-in for Flutter's embedding (not served): a named channel on a messenger. Calls the host
// delivers to the channel go to its handler; invokeMethod goes out through the messenger.
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {

    /** The reply to one incoming call; exactly one of these is meant to be called. */
    interface Result {
        fun success(result: Any?)

        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)

        fun notImplemented()
    }

    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    /** Sets the handler for calls on this channel; null removes it. */
    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setMethodCallHandler(name, handler)
    }

    /** Sends a call to the other side; no reply is awaited. */
    fun invokeMethod(method: String, arguments: Any?) {
        // Flutter encodes the call with the channel's codec; this stub sends the arguments
        // unencoded.
        messenger.invokeMethod(name, method, arguments)
    }
}
