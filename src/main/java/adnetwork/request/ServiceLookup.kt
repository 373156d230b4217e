/*
 * Fetches a Moshi adapter for the given class with no qualifier annotations, using name as the
 * field name in Moshi's error messages.
 */
package adnetwork.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal object ServiceLookup {

    fun <T : Any> lookupService(
        moshi: Moshi,
        service: Class<T>,
        name: String,
        key: String,
    ): JsonAdapter<T> = moshi.adapter(service, emptySet(), name)
}
