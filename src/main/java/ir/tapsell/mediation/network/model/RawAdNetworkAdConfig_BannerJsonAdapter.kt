/*
 * Converts between JSON objects and RawAdNetworkAdConfig.Banner values using Moshi. fromJson reads
 * the object's keys, matches each one against the options table and passes its value to the
 * String, Duration or AdOptions adapter obtained from Moshi in the constructor. It then builds the
 * Banner in one of two ways: through the plain constructor when "options" was present, or through
 * a cached reflective constructor that takes a bit mask of defaulted parameters. toJson writes the
 * same five keys back in a fixed order, and the cached constructor is the only mutable state.
 */
package ir.tapsell.mediation.network.model

import ir.tapsell.mediation.adnetwork.AdOptions
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import util.Duration
import java.lang.reflect.Constructor

class RawAdNetworkAdConfig_BannerJsonAdapter(moshi: Moshi) : JsonAdapter<RawAdNetworkAdConfig.Banner>() {

    /**
     * selectName returns the position of a name in this list, so the order here must match the
     * numbered branches in fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")

    /**
     * Shared by adNetwork and zoneId; a JSON null read through it is rejected in fromJson rather
     * than kept.
     */
    val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adNetwork")

    val nullableTimeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(), "gapTime")

    val nullableAdOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java, emptySet(), "options")

    @Volatile
    var constructorRef: Constructor<RawAdNetworkAdConfig.Banner>? = null

    override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Banner {
        reader.beginObject()
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Duration? = null
        var timeout: Duration? = null
        var options: AdOptions? = null
        // All bits start set, marking every defaultable parameter as missing; only bit 4 (value
        // 16) is ever cleared, for "options".
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value, and an explicit null throws instead
                // of being treated as absent.
                0 -> adNetwork = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
                1 -> zoneId = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                2 -> gapTime = nullableTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime", "gapTime", reader)
                3 -> timeout = nullableTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout", "timeout", reader)
                4 -> {
                    options = nullableAdOptionsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("options_", "options", reader)
                    // Clear the bit of the defaulted "options" parameter once it was read
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Once options is read, -1 and 0xffffffef gives -17, which equals this constant, so every
        // value is present and the plain constructor is called.
        return if (mask == 0xffffffef.toInt()) {
            RawAdNetworkAdConfig.Banner(adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader), gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                    timeout ?: throw Util.missingProperty("timeout", "timeout", reader), options as AdOptions)
        } else {
            // Otherwise the constructor ending in Int and the marker type is looked up only once,
            // and options is passed as null with bit 4 still set so the class supplies its
            // default.
            val constructorRef = constructorRef ?: RawAdNetworkAdConfig.Banner::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Duration::class.java, Duration::class.java, AdOptions::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            constructorRef.newInstance(adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader), gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                    timeout ?: throw Util.missingProperty("timeout", "timeout", reader), options, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.Banner?) {
        if (value_ == null) {
            // Null values are refused here, so callers that need nulls must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNetwork")
        nullableStringAdapter.toJson(writer, value_.adNetwork)
        writer.name("zoneId")
        nullableStringAdapter.toJson(writer, value_.zoneId)
        writer.name("gapTime")
        nullableTimeAdapter.toJson(writer, value_.gapTime)
        writer.name("timeout")
        nullableTimeAdapter.toJson(writer, value_.timeout)
        writer.name("options")
        nullableAdOptionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 49 matches the length of the appended text.
        return buildString(49) { append("GeneratedJsonAdapter(RawAdNetworkAdConfig.Banner)") }
    }
}
