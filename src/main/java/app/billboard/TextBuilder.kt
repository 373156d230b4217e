/*
 * Builds a string from text using a StringBuilder created with the given initial capacity.
 */
package app.billboard

internal object TextBuilder {
    inline fun buildString(capacity: Int, text: String, description: String): String {
        val result = StringBuilder(capacity)
            .append(text)
            .toString()
        return result
    }
}
