/*
 * Lowercases text using US locale rules and returns null unchanged.
 */
package util

import java.util.Locale

object Strings {
    @JvmStatic
    fun toLowerCase(string: String?): String? {
        return string?.lowercase(Locale.US)
    }
}
