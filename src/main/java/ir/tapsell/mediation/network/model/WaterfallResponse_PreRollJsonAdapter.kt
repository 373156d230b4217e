/*
 * Converts a WaterfallResponse.PreRoll to and from a JSON object with the keys "waterfallId" and
 * "waterfall". The string is handled by a Moshi String adapter, and the list by a
 * List<RawAdNetworkAdConfig.PreRoll> adapter, both obtained once from the Moshi instance passed to
 * the constructor. Reading matches each key against a prebuilt options table and stores the value
 * in one of two locals. The object is only built after the closing brace, so both keys are
 * required and neither may be JSON null. Writing rejects a null value instead of emitting null.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WaterfallResponse_PreRollJsonAdapter(moshi: Moshi) : JsonAdapter<WaterfallResponse.PreRoll?>() {
    /**
     * The position of each name is the index that selectName returns (0 for "waterfallId", 1 for
     * "waterfall"), so reordering here breaks the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "waterfall")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "waterfallId")

    private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.PreRoll?>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        RawAdNetworkAdConfig.PreRoll::class.java), emptySet(), "waterfall")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("WaterfallResponse.PreRoll").append(')')
    }

    override fun toJson(writer: JsonWriter, value_: WaterfallResponse.PreRoll?) {
        if (value_ == null) {
            // Callers that need JSON null support must wrap this adapter with nullSafe(), which
            // handles null before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value_.waterfallId)
        writer.name("waterfall")
        waterfallAdapter.toJson(writer, value_.waterfall)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): WaterfallResponse.PreRoll? {
        var waterfallId: String? = null
        var waterfall: List<RawAdNetworkAdConfig.PreRoll?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options; if a key repeats, the later value
            // overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested arrays or objects, so
                    // extra fields from the server are tolerated.
                    reader.skipValue()
                }
                // An explicit JSON null fails here with unexpectedNull rather than being treated
                // as if the key were absent.
                0 -> waterfallId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                1 -> waterfall = waterfallAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("waterfall", "waterfall", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which raises missingProperty; for
        // example, {"waterfallId":"a"} fails on "waterfall".
        return WaterfallResponse.PreRoll(
            waterfallId = waterfallId
                ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
            waterfall = waterfall
                ?: throw Util.missingProperty("waterfall", "waterfall", reader)
        )
    }
}
