/*
 * Converts dp to whole pixels, truncating the result; at 320 dpi the factor is 2, so 10 dp gives
 * 20.
 */
package app.billboard

import android.content.Context

fun dpToPx(dp: Int, context: Context): Int {
    val density = context.resources.displayMetrics.densityDpi / 160f
    return (dp * density).toInt()
}
