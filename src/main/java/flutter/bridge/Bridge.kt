package flutter.bridge

import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.FlutterName
import logging.LogManager as Trace
import app.core.runtime.executeNetwork
import app.core.runtime.runOnUiThread as runOnMain

interface Bridge {
    /**
     * Method channel used by the plugin to communicate messages
     *
     * @return Method channel object
     */
    val methodChannel: MethodChannel?

    /**
     * Safely emit a message via the [methodChannel]
     *
     * @param methodName Message name
     * @param message Message body
     */
    fun emitEvent(methodName: String, message: Any) {
        try {
            // Flutter requires channel calls on the main thread, so the send is scheduled there.
            runOnMain {
                val channel = methodChannel

                // With no channel attached the message is dropped without any log entry.
                channel?.invokeMethod(methodName, message)
            }
        } catch (exception: Exception) {
            // An Exception raised here is logged with the message name and body, not rethrown.
            executeNetwork {
                Trace
                    .error()
                    .message(
                        "Unable to send Flutter message to the bridge"
                    )
                    .namespace(FlutterName.name)
                    .exception(exception)
                    .data("MessageName", methodName)
                    .data("Message", message)
                    .error()
                    .send()
            }
        }
    }
}
