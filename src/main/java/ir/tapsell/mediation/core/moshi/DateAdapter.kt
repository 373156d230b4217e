/*
 * Converts Date values to and from JSON strings for Moshi, writing a fixed timestamp pattern with
 * a numeric zone offset.
 */
package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.SimpleDateFormat
import java.util.Date

internal class DateAdapter {
    @ToJson
    fun toJson(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(date)
    }

    // Accepts either epoch milliseconds or the formatted date string
    @FromJson
    fun fromJson(json: String): Date? {
        // A purely numeric string such as "123" becomes the Date 123 ms after the epoch; anything
        // else goes to the pattern parse, which throws on a mismatch.
        return json.toLongOrNull()?.let { Date(it) }
            ?: SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(json)
    }
}
