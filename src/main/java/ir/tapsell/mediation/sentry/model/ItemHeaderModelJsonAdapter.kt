/*
 * Reads and writes an item header as a JSON object with two fields, either of whose keys may be
 * missing. fromJson records in a bit mask which keys it read. When both were read it calls the
 * plain constructor; otherwise it calls the synthetic defaults constructor, which fills the unset
 * fields with the model's defaults. toJson always writes both fields, defaults included.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import sentrycore.MoshiAdapters
import java.lang.reflect.Constructor

class ItemHeaderModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ItemHeaderModel>() {
    /**
     * Index 0 is type and index 1 is content_type, matching the bit numbers in the mask.
     */
    private val options: Options = Options.of("type", "content_type")

    /**
     * One String adapter serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        MoshiAdapters.adapter(moshi, String::class.java, "type",
            "moshi.adapter(String::cl…emptySet(),\n      \"type\")")

    /**
     * Volatile makes a cached constructor visible across threads; two racing threads may both do
     * the lookup, which only repeats the reflection.
     */
    @Volatile
            private var constructorRef: Constructor<ItemHeaderModel>? = null

    override fun fromJson(reader: JsonReader): ItemHeaderModel {
        var type: String? = null
        var contentType: String? = null
        // Bit 0 stands for type and bit 1 for contentType; a bit still set means that key was not
        // read, so its default applies.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value, and its bit is already clear.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                    // 0xfffffffe has every bit set except bit 0, so -1 becomes -2, which is
                    // 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    contentType = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull(
                        "contentType", "content_type", reader)
                    // This clears bit 1: after both keys are read, -2 and 0xfffffffd gives -4,
                    // which is 0xfffffffc.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits were cleared, so both values were assigned and the plain
        // constructor needs no defaults.
        return if (mask0 == 0xfffffffc.toInt()) {
            // The casts hold because a cleared bit means the local was given a non-null value.
            ItemHeaderModel(
                type = type as String,
                contentType = contentType as String
            )
        } else {
            // The synthetic defaults constructor takes the values, the mask and a marker; it is
            // looked up reflectively once, then cached.
            val constructorRef = this.constructorRef ?:
                ItemHeaderModel::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // For example, with only "type" read the mask is 0xfffffffe; bit 1 is still set, so
            // contentType gets "application/json".
            constructorRef.newInstance(
                type,
                contentType,
                mask0,
                null)
        }
    }

    /**
     * An empty input object is still written as type "event" and content_type "application/json",
     * since the defaults became real values when it was read.
     */
    override fun toJson(writer: JsonWriter, value: ItemHeaderModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("content_type")
        stringAdapter.toJson(writer, value.contentType)
        writer.endObject()
    }

    /**
     * The capacity is 37 because "GeneratedJsonAdapter(" is 21 characters, "ItemHeaderModel" is 15
     * and ")" is 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ItemHeaderModel").append(')') }
}
