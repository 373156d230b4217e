package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.mediation.billboard.ad.element.OnClick.External

/**
 * JSON adapter for the `External` subclass of [OnClick].
 * This handles the serialization and deserialization of the `External` click behavior,
 * which contains a URL for external navigation.
 */
@Suppress("UNNECESSARY_SAFE_CALL")
class OnClick_ExternalJsonAdapter(moshi: Moshi) : JsonAdapter<External>() {
    // JSON field name options for the `url` property in `External`.
    private val options = JsonReader.Options.of("url")

    // Adapter for serializing and deserializing the `url` field of type String.
    private val urlAdapter = moshi.adapter<String>(String::class.java, emptySet(), "url")

    /**
     * Deserializes JSON data into an instance of [External].
     * This method reads the `url` field from the JSON, ensuring that the `url` value is not null.
     */
    override fun fromJson(reader: JsonReader): External {
        // Stays null until a "url" key is read; if the key never appears, construction below
        // throws missingProperty.
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for "url" fails here with unexpectedNull rather than being
                // treated as absent.
                0 -> url = urlAdapter.fromJson(reader)
                    ?: throw unexpectedNull("url", "url", reader)
                -1 -> {
                    // Unknown name, skip it and its value.
                    reader.skipName()
                    // The name and its value must both be skipped to keep the reader aligned on
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If "url" appears more than once, the last value read wins.
        return External(
            url = url ?: throw missingProperty("url", "url", reader),
        )
    }

    /**
     * Serializes an instance of [External] into JSON.
     * This method writes the `url` field to the JSON object using the `urlAdapter`.
     */
    override fun toJson(writer: JsonWriter, value: External?) {
        // Null is rejected outright; callers that need to write null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Exactly one key is written, so the output always has the same shape that fromJson
        // requires.
        writer.name("url")
        urlAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * Returns a string representation of this adapter for debugging purposes.
     */
    override fun toString(): String = "GeneratedJsonAdapter(OnClick.External)"
}
