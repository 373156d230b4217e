/*
 * buildString returns value as a new string; capacity only sizes the builder up front.
 */
package adnetwork.request

internal object StringUtils {
    fun buildString(capacity: Int, value: String, name: String): String {
        val sb = StringBuilder(capacity)
        sb.append(value)
        return sb.toString()
    }
}
