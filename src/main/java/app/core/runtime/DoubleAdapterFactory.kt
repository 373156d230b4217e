package app.core.runtime

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class DoubleAdapterFactory : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi,
    ): JsonAdapter<*>? {
        // Check if the requested type is Double
        if (type != Double::class && type != Double::class.javaObjectType) {
            // Returning null lets Moshi keep looking for another factory for this type.
            return null
        }

        // Ask Moshi for the next available adapter
        val delegate = moshi.nextAdapter<Any>(this, type, annotations)

        // A field declared as Double may therefore hold a Long at runtime.
        return DoubleOrLongAdapter(delegate)
    }
}
