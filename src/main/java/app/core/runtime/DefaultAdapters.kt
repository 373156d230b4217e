package app.core.runtime

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Makes a stored list whose whole value is JSON null read as [defaultList], for lists of the
 * default's element type.
 */
internal class ListDefaultAdapter(private val defaultList: List<*>) : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        builder.add(NullAsDefaultFactory(List::class.java, defaultList, defaultList))
    }
}

/**
 * Makes a stored map whose whole value is JSON null read as [defaultMap], for maps of the
 * default's value type.
 */
internal class MapDefaultAdapter(private val defaultMap: Map<String, *>) : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        builder.add(NullAsDefaultFactory(Map::class.java, defaultMap, defaultMap.values))
    }
}

/**
 * Answers for [rawType] only when its last type argument fits every one of [items], so the default
 * always has the asked type; and reads as [default] only a null at the root of the text (a whole
 * stored value), so a null field inside a model stays null.
 */
private class NullAsDefaultFactory(
    private val rawType: Class<*>,
    private val default: Any,
    private val items: Collection<*>,
) : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty() || type !is ParameterizedType || type.rawType != rawType) return null
        val itemType = Types.getRawType(type.actualTypeArguments.last())
        if (items.any { it != null && !itemType.isInstance(it) }) return null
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
