// Stand-in for Flutter's embedding (not served): one call arriving on a method channel, a method
// name with its arguments (null, or a map of named values).
package io.flutter.plugin.common

class MethodCall(val method: String, private val arguments: Any?) {
    /**
     * The value under [key], or null when there are no arguments or the key is missing. The cast to
     * [T] is unchecked. Arguments that are neither null nor a map throw [ClassCastException].
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? {
        val args = arguments ?: return null
        // Flutter's MethodCall also reads JSONObject arguments by key; this stub throws for them
        // instead.
        if (args !is Map<*, *>) {
            throw ClassCastException("Arguments of '$method' are not a map: ${args.javaClass.name}")
        }
        return args[key] as T?
    }
}
