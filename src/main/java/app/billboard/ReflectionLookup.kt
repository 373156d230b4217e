/*
 * Asks Moshi for an adapter of type with no qualifier annotations, and throws NullPointerException
 * carrying errorMessage when none comes back.
 */
package app.billboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal fun Moshi.lookupMethod(type: Class<*>, fieldName: String, errorMessage: String): JsonAdapter<Any> {
    return adapter<Any>(type, emptySet(), fieldName)
        ?: throw NullPointerException("$errorMessage must not be null")
}
