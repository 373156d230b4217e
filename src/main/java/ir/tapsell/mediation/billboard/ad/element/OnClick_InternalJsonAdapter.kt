package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.mediation.billboard.ad.element.OnClick.Internal

/**
 * JSON adapter for the `Internal` subclass of [OnClick].
 * This handles the serialization and deserialization of the `Internal` click behavior,
 * which contains an internal action.
 */
@Suppress("UNNECESSARY_SAFE_CALL")
class OnClick_InternalJsonAdapter(moshi: Moshi) : JsonAdapter<Internal>() {
    // JSON field name options for the `action` property in `Internal`.
    private val options = JsonReader.Options.of("action")

    // Adapter for serializing and deserializing the `action` field of type `Internal.InternalAction`.
    private val actionAdapter = moshi.adapter<Internal.InternalAction>(
        Internal.InternalAction::class.java,
        emptySet(),
        "action"
    )

    /**
     * Deserializes JSON data into an instance of [Internal].
     * This method reads the `action` field from the JSON, ensuring that the `action` value is not null.
     */
    override fun fromJson(reader: JsonReader): Internal {
        // Stays null until an "action" key is read; a missing key makes construction below throw
        // missingProperty.
        var action: Internal.InternalAction? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails with unexpectedNull, and a string that names no InternalAction
                // fails inside Moshi's enum adapter.
                0 -> action = actionAdapter.fromJson(reader)
                    ?: throw unexpectedNull("action", "action", reader)
                -1 -> {
                    // Unknown name, skip it and its value.
                    reader.skipName()
                    // The name and its value must both be skipped, or the next selectName would
                    // read a value as a key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If "action" appears more than once, the last value read wins.
        return Internal(
            action = action
                ?: throw missingProperty("action", "action", reader),
        )
    }

    /**
     * Serializes an instance of [Internal] into JSON.
     * This method writes the `action` field to the JSON object using the `actionAdapter`.
     */
    override fun toJson(writer: JsonWriter, value: Internal?) {
        // Null is rejected outright; wrap with nullSafe() to allow writing null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // The enum is written under "action", matching the single key that fromJson reads back.
        writer.name("action")
        actionAdapter.toJson(writer, value.action)
        writer.endObject()
    }

    /**
     * Returns a string representation of this adapter for debugging purposes.
     */
    override fun toString(): String = "GeneratedJsonAdapter(OnClick.Internal)"
}
