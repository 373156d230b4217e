/*
 * Reads and writes BillboardNativeAdContent as a JSON object using Moshi. fromJson matches each
 * field name against options, keeps the last value seen for a repeated name and skips unknown
 * names. It builds the data class only after the object closes. toJson writes all six fields in a
 * fixed order. Both string adapters are resolved from the Moshi instance given to the constructor.
 */
package ir.tapsell.mediation.adapter.billboard.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BillboardNativeAdContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BillboardNativeAdContent>() {

    /**
     * The index order here must match the when branches in fromJson: 0 is adId, through 5, which
     * is imageUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "adId",
        "title",
        "description",
        "iconUrl",
        "callToActionText",
        "imageUrl"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "adId"
    )

    /**
     * Declared nullable so that a JSON null is kept for the optional fields, whereas adId rejects
     * it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    override fun fromJson(reader: JsonReader): BillboardNativeAdContent {
        var adId: String? = null
        var title: String? = null
        var description: String? = null
        var iconUrl: String? = null
        var callToActionText: String? = null
        var imageUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for adId throws at once, while an absent adId fails only after
                // the loop, at construction.
                0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "adId",
                    "adId",
                    reader
                )
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> iconUrl = nullableStringAdapter.fromJson(reader)
                4 -> callToActionText = nullableStringAdapter.fromJson(reader)
                5 -> imageUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for a name not in options, so both the name and its
                    // value are skipped to reach the next field; an extra "price" key, for
                    // example, is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Util.missingProperty is thrown when adId never appeared in the object.
        return BillboardNativeAdContent(
            adId = adId ?: throw Util.missingProperty("adId", "adId", reader),
            title = title,
            description = description,
            iconUrl = iconUrl,
            callToActionText = callToActionText,
            imageUrl = imageUrl,
        )
    }

    override fun toJson(writer: JsonWriter, value_: BillboardNativeAdContent?) {
        // A null value cannot be written directly; wrapping this adapter with nullSafe() handles
        // null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("adId")
        stringAdapter.toJson(writer, value_.adId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("iconUrl")
        nullableStringAdapter.toJson(writer, value_.iconUrl)
        writer.name("callToActionText")
        nullableStringAdapter.toJson(writer, value_.callToActionText)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.endObject()
    }

    /**
     * The capacity of 46 is the exact length of the result,
     * GeneratedJsonAdapter(BillboardNativeAdContent).
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("BillboardNativeAdContent")
        append(')')
    }
}
