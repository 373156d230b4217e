package app.core.runtime

import j8.h_2
import j8.v_2
import java.lang.reflect.Type

class DoubleAdapterFactory : h_2.d_2 {
    override fun a(
        type: Type,
        annotations: Set<Annotation>,
        moshi: v_2,
    ): h_2<*>? {
        // Check if the requested type is Double
        if (type != Double::class && type != Double::class.javaObjectType) {
            // Returning null lets Moshi keep looking for another factory for this type.
            return null
        }

        // Ask Moshi for the next available adapter
        val delegate = moshi.i<Any>(this, type, annotations)

        // A field declared as Double may therefore hold a Long at runtime.
        return DoubleOrLongAdapter(delegate)
    }
}
