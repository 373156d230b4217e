/*
 * Reads and writes AdNetworkAdConfig.AppOpen as a JSON object with five keys, adNetwork, zoneId,
 * gapTime, timeout and options, each value handled by an adapter taken from Moshi when this
 * adapter is built. fromJson gathers the values in any order into nullable locals and constructs
 * the config after endObject; toJson writes the keys in one fixed order. Explicit nulls fail
 * immediately, while absent keys fail only once the object has been fully read.
 */
package ir.tapsell.mediation.adnetwork

import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import util.Duration as Time

internal class AdNetworkAdConfig_AppOpenJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkAdConfig.AppOpen>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "adNetwork",
        "zoneId", "gapTime", "timeout", "options"
    )

    private val adNetworkAdapter: JsonAdapter<AdNetwork> =
        moshi.adapter(
            AdNetwork::class.java, emptySet(),
            "adNetwork"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "zoneId"
    )

    /**
     * The same Time adapter reads and writes both gapTime and timeout.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(
        Time::class.java, emptySet(),
        "gapTime"
    )

    private val adOptionsAdapter: JsonAdapter<AdOptions> =
        moshi.adapter(
            AdOptions::class.java, emptySet(),
            "options"
        )

    override fun fromJson(reader: JsonReader): AdNetworkAdConfig.AppOpen {
        var adNetwork: AdNetwork? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var adOptions: AdOptions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, 0 to 4 here, or -1 for an unknown
            // key; for example "timeout" gives 3, which fills the timeout local.
            when (reader.selectName(options)) {
                0 -> adNetwork = adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)

                1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)

                2 -> gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime", "gapTime", reader)

                3 -> timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout", "timeout", reader)

                // Error messages for this key name the property options_ while the JSON key is
                // options.
                4 -> adOptions = adOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_", "options", reader)

                -1 -> {
                    // Unknown keys are skipped together with their values so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appeared twice, the last value read is used; a missing required key throws
        // missingProperty here rather than inside the loop.
        return AdNetworkAdConfig.AppOpen(
            adNetwork = adNetwork ?: throw Util.missingProperty(
                "adNetwork",
                "adNetwork",
                reader
            ),
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
            timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
            options = adOptions ?: throw Util.missingProperty("options_", "options", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.AppOpen?) {
        // Writing null is refused; callers needing JSON null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("gapTime")
        timeAdapter.toJson(writer, value_.gapTime)
        writer.name("timeout")
        timeAdapter.toJson(writer, value_.timeout)
        writer.name("options")
        adOptionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.AppOpen").append(')')
        }
}
