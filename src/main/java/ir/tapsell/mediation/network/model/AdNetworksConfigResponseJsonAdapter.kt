/*
 * Moshi adapter that converts AdNetworksConfigResponse to and from JSON using the single key
 * "adNets". fromJson reads the object as a stream and passes the adNets value to a list adapter
 * taken from the Moshi instance. It skips any other key and builds the response once the object
 * closes; toJson writes the same key back.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

internal class AdNetworksConfigResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdNetworksConfigResponse>() {
    /**
     * Matching a name against these options gives 0 for "adNets" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adNets")

    private val adNetworksAdapter: JsonAdapter<List<RawAdNetworkConfig>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            RawAdNetworkConfig::class.java
        ), emptySet(), "adNetworks")

    override fun fromJson(reader: JsonReader): AdNetworksConfigResponse {
        var adNetworks: List<RawAdNetworkConfig>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for adNets fails here, while a missing key fails after the
                // loop; if the key appears twice, the later list replaces the earlier one.
                0 -> {
                    adNetworks = adNetworksAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("adNetworks", "adNets",
                            reader
                        )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed, because skipping only the name would leave its value
                    // to be read as the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"foo":1} reaches this point with adNetworks still null and throws
        // missingProperty.
        return AdNetworksConfigResponse(
            adNetworks = adNetworks ?:
        throw Util.missingProperty("adNetworks", "adNets", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdNetworksConfigResponse?) {
        if (value_ == null) {
            // Only non-null values are written here; nullSafe() wraps the adapter to handle null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNets")
        adNetworksAdapter.toJson(writer, value_.adNetworks)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(AdNetworksConfigResponse)") }
}
