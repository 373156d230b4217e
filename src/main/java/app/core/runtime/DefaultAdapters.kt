/*
 * Moshi builder steps that install a factory for lists or maps; the factory wraps the adapter
 * Moshi would otherwise use and intercepts only a null at the root.
 */
package app.core.runtime

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Makes a stored list whose whole value is JSON null read as [defaultList].
 */
internal class ListDefaultAdapter(private val defaultList: List<*>) : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        builder.add(NullAsDefaultFactory(List::class.java, defaultList))
    }
}

/**
 * Makes a stored map whose whole value is JSON null read as [defaultMap].
 */
internal class MapDefaultAdapter(private val defaultMap: Map<String, *>) : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        builder.add(NullAsDefaultFactory(Map::class.java, defaultMap))
    }
}

/**
 * Answers for [rawType], reading a null at the root of the text (a whole stored value) as [default].
 */
private class NullAsDefaultFactory(private val rawType: Class<*>, private val default: Any) : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Matched by raw type, so a List or Map of any element type gets the default; other types
        // fall through to later factories.
        if (Types.getRawType(type) != rawType) return null
        // nextAdapter skips this factory, so non-null values parse exactly as they would without
        // it.
        val next = moshi.nextAdapter<Any>(this, type, annotations)
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? =
                if (reader.path == "$" && reader.peek() == JsonReader.Token.NULL) {
                    reader.nextNull<Any>()
                    default
                } else {
                    next.fromJson(reader)
                }

            override fun toJson(writer: JsonWriter, value: Any?) = next.toJson(writer, value)
        }
    }
}
