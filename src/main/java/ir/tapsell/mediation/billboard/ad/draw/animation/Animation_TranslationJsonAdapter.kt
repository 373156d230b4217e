/*
 * Reads and writes Animation.Translation as a JSON object with valuesOfX, valuesOfY and config,
 * using adapters from the supplied Moshi instance. All three properties are required, so fromJson
 * needs no bitmask or reflective constructor. It collects the fields in one pass and calls the
 * constructor, throwing on a missing key or an explicit null. toJson writes the three keys in the
 * same order.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Animation_TranslationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Animation.Translation>() {

    /**
     * Positions here are the indices matched by the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "valuesOfX",
        "valuesOfY",
        "config",
    )
    private val valuesAdapter: JsonAdapter<List<Float>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
        emptySet(),
        "valuesOfX",
    )
    private val configAdapter: JsonAdapter<AnimationConfig> = moshi.adapter(
        AnimationConfig::class.java,
        emptySet(),
        "config",
    )

    override fun fromJson(reader: JsonReader): Animation.Translation {
        var valuesOfX: List<Float>? = null
        var valuesOfY: List<Float>? = null
        var config: AnimationConfig? = null
        reader.beginObject()

        while (reader.hasNext()) {
            // Unknown keys are skipped with their values; a repeated known key overwrites the
            // earlier value.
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
                    config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config", "config", reader)
                }
            }
        }
        reader.endObject()

        // The missing-key checks run after endObject, so an absent key is reported only once the
        // whole object has been read, and the first absent property in argument order is the one
        // named.
        return Animation.Translation(
            valuesOfX = valuesOfX ?: throw Util.missingProperty("valuesOfX", "valuesOfX", reader),
            valuesOfY = valuesOfY ?: throw Util.missingProperty("valuesOfY", "valuesOfY", reader),
            config = config ?: throw Util.missingProperty("config", "config", reader),
        )
    }

    /**
     * A null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Animation.Translation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("valuesOfX")
        valuesAdapter.toJson(writer, value.valuesOfX)
        writer.name("valuesOfY")
        valuesAdapter.toJson(writer, value.valuesOfY)
        writer.name("config")
        configAdapter.toJson(writer, value.config)
        writer.endObject()
    }

    /**
     * 43 is the exact length: 21 for the prefix, 21 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("Animation.Translation")
        append(')')
    }
}
