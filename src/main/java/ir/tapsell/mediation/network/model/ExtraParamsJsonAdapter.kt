/*
 * Moshi adapter for ExtraParams, whose two optional map properties have default values. fromJson
 * clears a bit in a mask for each key it reads. If both keys appeared, it calls the normal
 * constructor. Otherwise it calls the synthetic defaults constructor through reflection, so absent
 * properties take their declared defaults. toJson writes both keys.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

internal class ExtraParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExtraParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("packageParams",
        "developerParams")

    private val packageParamsAdapter: JsonAdapter<Map<String, Boolean>?> = moshi.adapter(Types.newParameterizedType(
        Map::class.java, String::class.java, java.lang.Boolean::class.java),
        emptySet(), "packageParams")

    private val developerParamsAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
        String::class.java, String::class.java), emptySet(), "developerParams")

    @Volatile
    private var constructorRef: Constructor<ExtraParams>? = null

    override fun fromJson(reader: JsonReader): ExtraParams {
        var packageParams: Map<String, Boolean>? = null
        var developerParams: Map<String, String>? = null
        // All bits start set; bit 0 stands for packageParams and bit 1 for developerParams.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    packageParams = packageParamsAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, since null is allowed
                    // for this property.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    developerParams = developerParamsAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is -1 with its two low bits cleared, meaning both keys were read. Example: if
        // only packageParams is present, the mask is -2 and the else branch runs.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ExtraParams(
                packageParams = packageParams,
                developerParams = developerParams
            )
        } else {
            // The reflected constructor is looked up once and cached in the volatile field; if two
            // first calls race, both look it up, and each gets the same constructor.
            val localConstructor: Constructor<ExtraParams> = this.constructorRef ?:
            ExtraParams::class.java.getDeclaredConstructor(Map::class.java, Map::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The mask tells the synthetic constructor which arguments to replace with defaults;
            // the trailing null fills its marker parameter.
            return localConstructor.newInstance(packageParams, developerParams, mask0, null)
        }
    }

    /**
     * Both keys are always written; a null map is passed to its adapter, not left out.
     */
    override fun toJson(writer: JsonWriter, value_: ExtraParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("packageParams")
        packageParamsAdapter.toJson(writer, value_.packageParams)
        writer.name("developerParams")
        developerParamsAdapter.toJson(writer, value_.developerParams)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(ExtraParams)") }
}
