/*
 * Converts between "#RRGGBB"/"#AARRGGBB" strings and packed ARGB ints.
 */
package app.billboard

internal object ColorParser {
    /**
     * Supports `#RRGGBB` and `#AARRGGBB`. Throws [IllegalStateException] on a missing `#` or a wrong length.
     */
    fun parseColor(text: String): Int {
        if (!text.startsWith("#")) {
            val display = if (text.isEmpty()) "''" else text
            throw IllegalStateException("Invalid color format: $display")
        }
        if (text.length != 7 && text.length != 9) {
            throw IllegalStateException("Invalid color length: $text (${text.length})")
        }
        // A non-hex digit makes toLong throw NumberFormatException here.
        val value = text.substring(1).toLong(16)
        // A six-digit color is made opaque, so "#FF0000" gives 0xFFFF0000, which is -65536 as an
        // Int.
        val result = if (text.length == 7) value or 0xFF000000L else value
        return result.toInt()
    }

    fun formatColor(color: Int): String {
        val alpha = (color shr 24) and 0xFF
        // Opaque colors format as six lowercase digits, so -65536 gives "#ff0000".
        return if (alpha == 0xFF) {
            val rgb = color and 0xFFFFFF
            String.format("#%06x", rgb)
        } else {
            String.format("#%08x", color)
        }
    }
}
