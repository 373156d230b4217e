/*
 * A Moshi factory that writes singleton AdOptions objects as empty JSON objects and reads any
 * value back as that singleton.
 */
package adnetwork.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ir.tapsell.mediation.adnetwork.AdOptions
import java.lang.reflect.Type

/**
 * The option objects (AdOptions.Rewarded, .Banner, …) carry no fields: each is written as an empty
 * JSON object, to which the polymorphic adapter adds its "jsonType", and read back as the object
 * itself.
 */
internal object AdOptionsObjectAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val rawType = Types.getRawType(type)
        // It declines annotated types and anything outside AdOptions, so Moshi moves on to its
        // other factories.
        if (annotations.isNotEmpty() || !AdOptions::class.java.isAssignableFrom(rawType)) return null
        // Only Kotlin objects qualify; a class with instances has no objectInstance, so it is
        // declined as well.
        val instance = rawType.kotlin.objectInstance ?: return null
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any {
                // The whole value is consumed, whatever fields it holds, so the reader ends up
                // positioned after it.
                reader.skipValue()
                return instance
            }

            override fun toJson(writer: JsonWriter, value: Any?) {
                // The value is ignored, so even null is written as {}.
                writer.beginObject().endObject()
            }
        }
    }
}
