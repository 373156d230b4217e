/*
 * Converts NativeShowInfo to and from a JSON object with the keys requestId and content, passing
 * each value to an adapter taken from the Moshi instance at construction. fromJson collects the
 * fields in any order into nullable locals and builds the object only after the whole JSON object
 * is consumed; toJson writes both fields in a fixed order.
 */
package ir.tapsell.mediation.adapter.legacy.flutter

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

internal class NativeShowInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NativeShowInfo>() {
    /**
     * selectName returns the position of a key in this list, so requestId is 0 and content is 1;
     * any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId", "content")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "requestId")

    private val legacyNativeBannerContentAdapter: JsonAdapter<LegacyNativeBannerContent> =
        moshi.adapter(
            LegacyNativeBannerContent::class.java,
            emptySet(),
            "content"
        )

    override fun fromJson(reader: JsonReader): NativeShowInfo {
        var requestId: String? = null
        var content: LegacyNativeBannerContent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for either key fails at once with unexpectedNull, unlike a
            // missing key, which is only reported after endObject.
            when (reader.selectName(options)) {
                0 ->
                    requestId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "requestId",
                            "requestId",
                            reader
                        )
                1 ->
                    content =
                        legacyNativeBannerContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "content",
                            "content",
                            reader
                        )
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A duplicate key keeps the last value read; a key absent from the input throws
        // missingProperty here.
        return NativeShowInfo(
            requestId = requestId ?: throw Util.missingProperty(
                "requestId",
                "requestId",
                reader
            ),
            content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    /**
     * A null value is rejected rather than written as JSON null; wrapping this adapter with
     * nullSafe() allows it.
     */
    override fun toJson(writer: JsonWriter, value_: NativeShowInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("content")
        legacyNativeBannerContentAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(").append("NativeShowInfo").append(')')
        }
}
