/*
 * Serialises WaterfallResponse.Rewarded to and from a two-key JSON object, "waterfallId" and
 * "waterfall". It delegates the identifier to a Moshi String adapter and the list to a
 * List<RawAdNetworkAdConfig.Rewarded> adapter, both resolved once from the constructor's Moshi.
 * fromJson walks the object's keys, fills two nullable locals and builds the result after
 * endObject, so a missing or null key throws. toJson writes both keys in a fixed order and refuses
 * a null value.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WaterfallResponse_RewardedJsonAdapter(moshi: Moshi) : JsonAdapter<WaterfallResponse.Rewarded?>() {
    /**
     * Index order matters: selectName yields 0 for "waterfallId" and 1 for "waterfall", which is
     * what the when in fromJson switches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "waterfall")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "waterfallId")

    private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Rewarded?>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        RawAdNetworkAdConfig.Rewarded::class.java), emptySet(), "waterfall")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("WaterfallResponse.Rewarded").append(')')
    }

    override fun toJson(writer: JsonWriter, value_: WaterfallResponse.Rewarded?) {
        if (value_ == null) {
            // Null values are rejected here; wrapping with nullSafe() lets a null be written as
            // JSON null before this code runs.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value_.waterfallId)
        writer.name("waterfall")
        waterfallAdapter.toJson(writer, value_.waterfall)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): WaterfallResponse.Rewarded? {
        var waterfallId: String? = null
        var waterfall: List<RawAdNetworkAdConfig.Rewarded?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched key gives -1; a repeated key simply replaces the value stored by its
            // earlier occurrence.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key and its entire value, nested or not, are consumed so the
                    // loop can continue with the next key.
                    reader.skipValue()
                }
                // A present-but-null value throws unexpectedNull immediately, which is distinct
                // from the missingProperty error for an absent key.
                0 -> waterfallId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                1 -> waterfall = waterfallAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("waterfall", "waterfall", reader)
            }
        }
        reader.endObject()
        // Locals still null here mean the key was never seen; for example, {"waterfall":[]} throws
        // missingProperty for "waterfallId".
        return WaterfallResponse.Rewarded(
            waterfallId = waterfallId
                ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
            waterfall = waterfall
                ?: throw Util.missingProperty("waterfall", "waterfall", reader)
        )
    }
}
