/*
 * Helpers that sum a string's character codes ("ab" gives 97 + 98 = 195) and append to per-key
 * lists, creating a list on first use.
 */
package app.billboard

internal fun String.sumOfChars(): Int = this.map { it.code }.sum()

internal fun <V> MutableMap<String, MutableList<V>>.addToListValue(key: String, value: V) {
    val list = this[key]
    if (list != null) {
        list.add(value)
    } else {
        this[key] = mutableListOf(value)
    }
}
