/*
 * Reads and writes Animation.Scale as a JSON object with valuesOfX, valuesOfY, pivotX, pivotY and
 * config, using adapters from the supplied Moshi instance. fromJson reads the object in one pass
 * and tracks, in a bitmask, which of the two pivots were present. With both pivots present it
 * calls the constructor directly; otherwise it calls the Kotlin defaults constructor, found by
 * reflection and cached in a field. toJson writes all five keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Animation_ScaleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Animation.Scale>() {

    /**
     * Indices 0 to 4 of this list match the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "valuesOfX",
        "valuesOfY",
        "pivotX",
        "pivotY",
        "config",
    )
    /**
     * Both valuesOfX and valuesOfY are read and written with this one list adapter.
     */
    private val valuesAdapter: JsonAdapter<List<Float>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
        emptySet(),
        "valuesOfX",
    )
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.java,
        emptySet(),
        "pivotX",
    )
    private val configAdapter: JsonAdapter<AnimationConfig> = moshi.adapter(
        AnimationConfig::class.java,
        emptySet(),
        "config",
    )

    /**
     * Holds the reflective defaults constructor after the first call that needs it. Volatile makes
     * the stored reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<Animation.Scale>? = null

    override fun fromJson(reader: JsonReader): Animation.Scale {
        var valuesOfX: List<Float>? = null
        var valuesOfY: List<Float>? = null
        // 0.0F only keeps these non-null. If a pivot is absent, its bit stays set and the defaults
        // constructor replaces this value with the property's default.
        var pivotX: Float? = 0.0F
        var pivotY: Float? = 0.0F
        var config: AnimationConfig? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            // An unknown key is skipped with its value, a repeated key keeps the last value, and
            // an explicit null for any known key throws.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    valuesOfX = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valuesOfX", "valuesOfX", reader)
                }
                1 -> {
                    valuesOfY = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valuesOfY", "valuesOfY", reader)
                }
                2 -> {
                    pivotX = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotX", "pivotX", reader)
                    // Bit 2 rather than bit 0, because pivotX is the third constructor parameter
                    // after valuesOfX and valuesOfY. pivotY likewise uses bit 3.
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    pivotY = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotY", "pivotY", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config", "config", reader)
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFF3 is -1 with bits 2 and 3 cleared, which happens only when both pivots were
        // present.
        if (mask == 0xFFFFFFF3.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return Animation.Scale(
                valuesOfX = valuesOfX ?: throw Util.missingProperty("valuesOfX", "valuesOfX", reader),
                valuesOfY = valuesOfY ?: throw Util.missingProperty("valuesOfY", "valuesOfY", reader),
                pivotX = pivotX!!,
                pivotY = pivotY!!,
                config = config ?: throw Util.missingProperty("config", "config", reader),
            )
        }

        // Example: JSON without either pivot leaves mask at -1, so both pivot bits are set and the
        // defaults constructor supplies both pivots. JSON with only pivotY gives 0xFFFFFFFB, so
        // only pivotX is defaulted.
        @Suppress("UNCHECKED_CAST")
        val constructor = constructorRef ?: Animation.Scale::class.java.getDeclaredConstructor(
            List::class.java,
            List::class.java,
            Float::class.javaPrimitiveType,
            Float::class.javaPrimitiveType,
            AnimationConfig::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        @Suppress("UNCHECKED_CAST")
        return constructor.newInstance(
            valuesOfX ?: throw Util.missingProperty("valuesOfX", "valuesOfX", reader),
            valuesOfY ?: throw Util.missingProperty("valuesOfY", "valuesOfY", reader),
            pivotX,
            pivotY,
            config ?: throw Util.missingProperty("config", "config", reader),
            mask,
            null,
        ) as Animation.Scale
    }

    /**
     * Always emits all five keys, defaults included, and a null value throws instead of writing
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Animation.Scale?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("valuesOfX")
        valuesAdapter.toJson(writer, value.valuesOfX)
        writer.name("valuesOfY")
        valuesAdapter.toJson(writer, value.valuesOfY)
        writer.name("pivotX")
        floatAdapter.toJson(writer, value.pivotX)
        writer.name("pivotY")
        floatAdapter.toJson(writer, value.pivotY)
        writer.name("config")
        configAdapter.toJson(writer, value.config)
        writer.endObject()
    }

    /**
     * 37 is the exact result length: 21 for the prefix, 15 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("Animation.Scale")
        append(')')
    }
}
