/*
 * Reads and writes Animation.Rotation as a JSON object with the keys values, pivotX, pivotY and
 * config. Each value goes through an adapter taken from the Moshi instance passed to the
 * constructor. fromJson reads the object in one pass, collecting fields and recording in a bitmask
 * which of the two pivots appeared. It then builds the result directly when both pivots were
 * given; otherwise it uses the Kotlin defaults constructor, found by reflection and cached. toJson
 * always writes all four keys.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Animation_RotationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Animation.Rotation>() {

    /**
     * The order of these keys fixes the indices that selectName returns in fromJson, so reordering
     * them means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "values",
        "pivotX",
        "pivotY",
        "config",
    )
    private val valuesAdapter: JsonAdapter<List<Float>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
        emptySet(),
        "values",
    )
    /**
     * One adapter serves both pivotX and pivotY.
     */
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
     * Caches the reflective defaults constructor. Volatile makes a lookup done on one thread
     * visible to others, though two racing threads may each look it up before one stores it.
     */
    @Volatile
    private var constructorRef: Constructor<Animation.Rotation>? = null

    override fun fromJson(reader: JsonReader): Animation.Rotation {
        var values: List<Float>? = null
        // Pivots start at 0.0F only so they are non-null. When a pivot is absent its mask bit
        // stays set, and the defaults constructor ignores this value and uses the property's
        // default instead.
        var pivotX: Float? = 0.0F
        var pivotY: Float? = 0.0F
        var config: AnimationConfig? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            // selectName gives the index of a known key or -1. Unknown keys are skipped along with
            // their values, a repeated key overwrites the earlier value, and an explicit JSON null
            // for any known key throws.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    values = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values", "values", reader)
                }
                1 -> {
                    pivotX = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotX", "pivotX", reader)
                    // Clears bit 1, which is pivotX's position in the constructor's parameter
                    // list, marking it as supplied.
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    pivotY = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotY", "pivotY", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config", "config", reader)
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFF9 is -1 with bits 1 and 2 cleared, meaning both pivots were read, so the plain
        // constructor is enough. values and config have no default bit and still throw if absent.
        if (mask == 0xFFFFFFF9.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return Animation.Rotation(
                values = values ?: throw Util.missingProperty("values", "values", reader),
                pivotX = pivotX!!,
                pivotY = pivotY!!,
                config = config ?: throw Util.missingProperty("config", "config", reader),
            )
        }

        // Example: JSON with values, pivotX and config but no pivotY leaves mask at 0xFFFFFFFD.
        // Bit 2 is still set, so this path runs and the constructor fills in pivotY's default. The
        // parameter types must follow the declared order, then the Int mask and the marker.
        @Suppress("UNCHECKED_CAST")
        val constructor = constructorRef ?: Animation.Rotation::class.java.getDeclaredConstructor(
            List::class.java,
            Float::class.javaPrimitiveType,
            Float::class.javaPrimitiveType,
            AnimationConfig::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        @Suppress("UNCHECKED_CAST")
        return constructor.newInstance(
            values ?: throw Util.missingProperty("values", "values", reader),
            pivotX,
            pivotY,
            config ?: throw Util.missingProperty("config", "config", reader),
            mask,
            null,
        ) as Animation.Rotation
    }

    /**
     * Writes every key, default values included, and a null value throws instead of producing JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value: Animation.Rotation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("values")
        valuesAdapter.toJson(writer, value.values)
        writer.name("pivotX")
        floatAdapter.toJson(writer, value.pivotX)
        writer.name("pivotY")
        floatAdapter.toJson(writer, value.pivotY)
        writer.name("config")
        configAdapter.toJson(writer, value.config)
        writer.endObject()
    }

    /**
     * Capacity 40 is the exact length of the result: 21 characters of prefix, 18 of class name and
     * 1 closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("Animation.Rotation")
        append(')')
    }
}
