/*
 * A color held as an ARGB int, with a Moshi adapter that converts it to and from its JSON string
 * form through ColorParser.
 */
package model

import app.billboard.ColorParser
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * A color of the billboard's ad description, as an ARGB int.
 */
sealed interface Color {
    val value: Int

    /**
     * A color read from JSON, where it is a `#RRGGBB` or `#AARRGGBB` string ([ColorParser]).
     * Read and written by [Adapter], registered with the billboard's Moshi adapters.
     */
    data class Json(override val value: Int) : Color {

        object Adapter {
            @FromJson
            fun fromJson(text: String): Json = Json(ColorParser.parseColor(text))

            @ToJson
            fun toJson(color: Json): String = ColorParser.formatColor(color.value)
        }
    }
}
