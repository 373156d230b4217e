// One line of the example's script: a Dart-side call, "[channel/]method [JSON arguments]".
package example

import server.Json

/**
 * Holds one parsed line, its arguments already shaped as a plugin receives them; toString prints
 * them as JSON.
 */
class ScriptCall(val channel: String, val method: String, val arguments: Any?) {
    override fun toString(): String = "$channel.$method ${Json.write(arguments)}"

    companion object {
        const val DEFAULT_CHANNEL = "tapsell_mediation"

        /** Null for a blank line or a comment ("#"). */
        fun parse(line: String): ScriptCall? {
            val text = line.trim()
            if (text.isEmpty() || text.startsWith("#")) return null
            // For example, "ads/show {"n": 2}" gives channel "ads", method "show" and arguments
            // {n=2}, while "request" alone gives the default channel, method "request" and null
            // arguments.
            val name = text.substringBefore(' ')
            val json = text.substringAfter(' ', "").trim()
            val channel = if ('/' in name) name.substringBefore('/') else DEFAULT_CHANNEL
            return ScriptCall(channel, name.substringAfter('/'), if (json.isEmpty()) null else dartValue(Json.parse(json)))
        }

        /** As Flutter's codec hands them to a plugin: whole numbers are Int (or Long), others Double. */
        private fun dartValue(value: Any?): Any? = when (value) {
            is Double -> when {
                // Fractions, infinities and NaN (which never equals its own rint) stay Double; 2.0
                // becomes Int 2, and 3.0E10 becomes Long 30000000000.
                value != Math.rint(value) || value.isInfinite() -> value
                value >= Int.MIN_VALUE && value <= Int.MAX_VALUE -> value.toInt()
                else -> value.toLong()
            }
            is Map<*, *> -> value.mapValues { dartValue(it.value) }
            is List<*> -> value.map { dartValue(it) }
            else -> value
        }
    }
}
