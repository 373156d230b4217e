/*
 * Converts Visibility to and from a JSON object with Moshi, using a name table for field matching
 * and one shared Boolean adapter for both fields. Reading requires both fields and skips unknown
 * ones, and writing emits portrait then landscape.
 */
package ir.tapsell.mediation.billboard.ad.draw.visibility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class VisibilityJsonAdapter(moshi: Moshi) : JsonAdapter<Visibility>() {

    override fun toString(): String = "GeneratedJsonAdapter(${Visibility::class.java.simpleName})"

    override fun fromJson(reader: JsonReader): Visibility? {
        var portrait: Boolean? = null
        var landscape: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the name in options, so 0 is portrait and 1 is
            // landscape; reordering options would swap the fields.
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null for a key that is present throws here instead of
                    // leaving the field unset.
                    portrait = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("portrait", "portrait", reader)
                }
                1 -> {
                    landscape = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("landscape", "landscape", reader)
                }
                -1 -> { // unknown
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty; for example,
        // {"portrait":true,"extra":1} skips extra and then fails on landscape.
        return Visibility(
            portrait = portrait ?: throw Util.missingProperty("portrait", "portrait", reader),
            landscape = landscape ?: throw Util.missingProperty("landscape", "landscape", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Visibility?) {
        if (value_ == null) {
            // Null values are rejected here; wrapping the adapter with nullSafe() handles them
            // before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("portrait")
        this.booleanAdapter.toJson(writer, value_.portrait)
        writer.name("landscape")
        this.booleanAdapter.toJson(writer, value_.landscape)
        writer.endObject()
    }

    val options: JsonReader.Options =
        JsonReader.Options.of("portrait", "landscape")

    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "portrait")
}
