package app.billboard

/**
 * Sums UTF-16 code units: "ab" gives 97 + 98 = 195.
 */
internal fun String.sumOfChars(): Int = this.map { it.code }.sum()

internal fun MutableMap<String, Any?>.addToListValue(key: String, value: Any?) {
    @Suppress("UNCHECKED_CAST")
    val list = this[key] as MutableList<Any?>?
    if (list != null) {
        list.add(value)
    } else {
        this[key] = mutableListOf(value)
    }
}
