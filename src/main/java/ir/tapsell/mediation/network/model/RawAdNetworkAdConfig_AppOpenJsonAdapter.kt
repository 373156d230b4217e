/*
 * Reads and writes RawAdNetworkAdConfig.AppOpen as a JSON object with five keys. The four base
 * fields are required, while options may be left out so the class's own default applies. fromJson
 * records in an Int bitmask whether options was read: if so it calls the constructor directly,
 * otherwise it calls Kotlin's default-argument constructor by reflection and caches that
 * Constructor in constructorRef. toJson always writes all five keys, so a default options value is
 * written out explicitly.
 */
package ir.tapsell.mediation.network.model

import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig.AppOpen

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

import util.Duration

class RawAdNetworkAdConfig_AppOpenJsonAdapter(moshi: Moshi) : JsonAdapter<AppOpen>() {
    private val options: Options =
        Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")

    /**
     * Shared by adNetwork and zoneId; timeAdapter below likewise serves both gapTime and timeout.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "adNetwork"
    )

    private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(
        Duration::class.java,
        emptySet(), "gapTime"
    )

    private val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(
        AdOptions::class.java,
        emptySet(), "options"
    )

    @Volatile
    private var constructorRef: Constructor<AppOpen>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.AppOpen").append(')')
    }

    override fun fromJson(reader: JsonReader): AppOpen {
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Duration? = null
        var timeout: Duration? = null
        var options_: AdOptions? = null

        // All bits start set; bit 4 (0x10) stands for options, the fifth constructor parameter,
        // and a set bit tells the default-argument constructor to use that parameter's default.
        var mask: Int = -0x1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    adNetwork = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("adNetwork", "adNetwork", reader)

                1 ->
                    zoneId = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("zoneId", "zoneId", reader)

                2 ->
                    gapTime = timeAdapter.fromJson(reader)
                        ?: throw unexpectedNull("gapTime", "gapTime", reader)

                3 ->
                    timeout = timeAdapter.fromJson(reader)
                        ?: throw unexpectedNull("timeout", "timeout", reader)

                4 -> {
                    options_ = adOptionsAdapter.fromJson(reader)
                        ?: throw unexpectedNull("options_", "options", reader)
                    // Cleared only after a non-null options was read: -1 and 0x10.inv() gives
                    // 0xFFFFFFEF, exactly the value the check below compares against.
                    mask = mask and 0x10.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With options present the mask equals 0x10.inv() and the plain constructor is used;
        // without it the mask is still -1 and the else branch lets the constructor fill in
        // AdOptions.AppOpen.DEFAULT.
        return if (mask == 0x10.inv()) {
            AppOpen(
                adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
                zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
                gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
                timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
                options = options_ as AdOptions
            )
        } else {
            // The lookup must list every parameter type in order, then the Int mask and the marker
            // type, or getDeclaredConstructor finds no match.
            val localConstructor: Constructor<AppOpen> = this.constructorRef ?:
            AppOpen::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Duration::class.java,
                Duration::class.java,
                AdOptions::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // options_ is null here and the set bit 4 makes the constructor use the default
            // instead; the four required fields are still checked, so a missing one fails with its
            // key name.
            localConstructor.newInstance(
                adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
                zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
                gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
                timeout ?: throw missingProperty("timeout", "timeout", reader),
                options_,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AppOpen?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNetwork")
        stringAdapter.toJson(writer, value_.adNetwork)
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
}
