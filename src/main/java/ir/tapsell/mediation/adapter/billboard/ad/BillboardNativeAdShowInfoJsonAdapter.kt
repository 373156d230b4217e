/*
 * Reads and writes BillboardNativeAdShowInfo as JSON using Moshi, where both fields are required.
 * The nested content object is handed to the BillboardNativeAdContent adapter that the Moshi
 * instance resolves, so it parses under that adapter's own rules, which require adId.
 */
package ir.tapsell.mediation.adapter.billboard.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BillboardNativeAdShowInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BillboardNativeAdShowInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "mediationAdId",
        "content"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "mediationAdId"
    )

    private val contentAdapter: JsonAdapter<BillboardNativeAdContent> = moshi.adapter(
        BillboardNativeAdContent::class.java,
        emptySet(),
        "content"
    )

    override fun fromJson(reader: JsonReader): BillboardNativeAdShowInfo {
        var mediationAdId: String? = null
        var content: BillboardNativeAdContent? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here with unexpectedNull; an absent field fails later
                // with missingProperty.
                0 -> mediationAdId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "mediationAdId",
                    "mediationAdId",
                    reader
                )
                // For {"mediationAdId":"x"}, this branch never runs, the loop ends, and the
                // missing content is reported at construction.
                1 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "content",
                    "content",
                    reader
                )
                -1 -> {
                    // Names not in options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // mediationAdId is checked before content, so when both are missing the error names
        // mediationAdId.
        return BillboardNativeAdShowInfo(
            mediationAdId = mediationAdId ?: throw Util.missingProperty(
                "mediationAdId",
                "mediationAdId",
                reader
            ),
            content = content ?: throw Util.missingProperty("content", "content", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: BillboardNativeAdShowInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("mediationAdId")
        stringAdapter.toJson(writer, value_.mediationAdId)
        writer.name("content")
        contentAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    /**
     * The capacity of 47 is the exact length of GeneratedJsonAdapter(BillboardNativeAdShowInfo).
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(")
        append("BillboardNativeAdShowInfo")
        append(')')
    }
}
