/*
 * Reads and writes Shape.AllRounded as a JSON object whose integer radius is optional. fromJson
 * records in mask whether radius appeared. If it did, the normal constructor is called. If not,
 * the default-arguments constructor is looked up by reflection once, cached in constructorRef and
 * given mask so the class's own default applies. toJson always writes radius.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

// Auto-generated JSON adapter for AllRounded, used in Moshi serialization

class Shape_AllRoundedJsonAdapter(moshi: Moshi) : JsonAdapter<Shape.AllRounded>() {

    private val options: JsonReader.Options = JsonReader.Options.of("radius")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "radius")

    /**
     * Volatile makes a constructor cached by one thread visible to others. Threads that race may
     * each look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<Shape.AllRounded>? = null

    override fun fromJson(reader: JsonReader): Shape.AllRounded {
        reader.beginObject()
        // This placeholder reaches the reflective constructor only while bit 0 of mask is still
        // set, and then it is replaced by the declared default.
        var radius = 0
        // Becomes -2 once "radius" has been read
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default radius.
                    radius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radius", "radius", reader)
                    mask = -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        if (mask == -2) {
            return Shape.AllRounded(radius)
        }
        // Missing properties go through the synthetic default-arguments constructor
        val localConstructor = constructorRef
            ?: Shape.AllRounded::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
        // A mask of -1 keeps bit 0 set, so the radius parameter takes its declared default. The
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(radius, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Shape.AllRounded?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("radius")
        intAdapter.toJson(writer, value.radius)
        writer.endObject()
    }

    /**
     * The capacity 38 is the length of the result: 21 plus 16 plus 1 characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("Shape.AllRounded").append(')')
    }
}
