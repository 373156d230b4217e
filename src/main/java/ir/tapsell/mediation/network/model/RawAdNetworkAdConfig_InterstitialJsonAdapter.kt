/*
 * Reads and writes RawAdNetworkAdConfig.Interstitial objects as JSON through Moshi, keeping the
 * same five-key layout as the banner config. fromJson collects the keys in any order into local
 * variables and checks the required ones once the object is closed. It then calls the primary
 * constructor directly when "options" was given, or otherwise the defaults-aware constructor found
 * by reflection and kept in constructorRef. toJson emits every property under its key in a fixed
 * order.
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

class RawAdNetworkAdConfig_InterstitialJsonAdapter(moshi: Moshi) : JsonAdapter<RawAdNetworkAdConfig.Interstitial>() {

    /**
     * Index positions in this name list are what selectName reports; 0 through 4 map to adNetwork,
     * zoneId, gapTime, timeout and options.
     */
    val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")

    val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adNetwork")

    /**
     * Reused for both gapTime and timeout, since they share the Duration type.
     */
    val nullableTimeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(), "gapTime")

    val nullableAdOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java, emptySet(), "options")

    /**
     * Null until some payload omits "options"; after that the reflective lookup is skipped.
     */
    @Volatile
    var constructorRef: Constructor<RawAdNetworkAdConfig.Interstitial>? = null

    override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Interstitial {
        reader.beginObject()
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Duration? = null
        var timeout: Duration? = null
        var options: AdOptions? = null
        // -1 has every bit set, meaning every defaultable parameter is treated as missing until
        // read; bit 4 (value 16) stands for "options".
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unrecognised names are discarded along with their values rather than causing
                    // an error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> adNetwork = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
                1 -> zoneId = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                // An explicit JSON null for any known key throws unexpectedNull, even though the
                // adapter names say nullable.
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
        // Missing required keys are only detected after the whole object has been consumed, and
        // each one throws missingProperty.
        reader.endObject()
        // For example, when options was read the mask falls from -1 to -17 (0xffffffef), and no
        // default is needed.
        return if (mask == 0xffffffef.toInt()) {
            RawAdNetworkAdConfig.Interstitial(adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader), gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                    timeout ?: throw Util.missingProperty("timeout", "timeout", reader), options as AdOptions)
        } else {
            // Parameter types must mirror the synthetic constructor exactly: the five fields, then
            // the Int mask, then the marker type; a mismatch fails the lookup at runtime.
            val constructorRef = constructorRef ?: RawAdNetworkAdConfig.Interstitial::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Duration::class.java, Duration::class.java, AdOptions::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // When options is absent it is passed as null with its mask bit set, and the trailing
            // null fills the marker slot.
            constructorRef.newInstance(adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader), gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                    timeout ?: throw Util.missingProperty("timeout", "timeout", reader), options, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.Interstitial?) {
        // Writing a null value throws here; nullSafe() wraps the adapter so that nulls are written
        // instead.
        if (value_ == null) {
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
        // 55 is the exact length of the string, so the builder never grows.
        return buildString(55) { append("GeneratedJsonAdapter(RawAdNetworkAdConfig.Interstitial)") }
    }
}
