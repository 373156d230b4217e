package sentrycore

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * The adapter lookup of the generated model adapters.
 */
object MoshiAdapters {
    /**
     * Moshi's adapter for [type] without qualifiers, for the property [propertyName]; [message]
     * describes the call when Moshi gives none.
     */
    fun <T> adapter(moshi: Moshi, type: Class<T>, propertyName: String, message: String): JsonAdapter<T> =
        checkNotNull(moshi.adapter<T>(type, emptySet(), propertyName)) { message }
}
