/*
 * Moshi adapter that turns a JSON object with keys name, appKey, appId and timeout into
 * AdNetworkConfig and back. fromJson reads keys in any order, skips unknown ones, and tracks in a
 * bit mask which of the two defaulted properties, appId and timeout, were present. Only when both
 * were present does it call the primary constructor; otherwise a cached reflective constructor
 * lets Kotlin supply the missing defaults. name and appKey have no defaults, so a missing or null
 * value for either throws.
 */
package ir.tapsell.mediation.adnetwork.config

import util.Duration

import ir.tapsell.mediation.adnetwork.AdNetworkTypes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AdNetworkConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworkConfig>() {
    /**
     * selectName indexes follow this order: 0 name, 1 appKey, 2 appId, 3 timeout.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "appKey", "appId", "timeout")

    private val nameAdapter: JsonAdapter<AdNetworkTypes.AdNetwork> =
        moshi.adapter(AdNetworkTypes.AdNetwork::class.java, emptySet(), "name")

    /**
     * The property name passed here, "key", is also what the missing and null errors below report
     * for appKey.
     */
    private val appKeyAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * Typed as nullable, so a JSON null for appId is kept as null instead of failing like the
     * other fields.
     */
    private val appIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val timeoutAdapter: JsonAdapter<Duration> =
        moshi.adapter(Duration::class.java, emptySet(), "timeout")

    @Volatile
    private var constructorRef: Constructor<AdNetworkConfig>? = null

    override fun fromJson(reader: JsonReader): AdNetworkConfig? {
        var result: AdNetworkConfig? = null
        var name: AdNetworkTypes.AdNetwork? = null
        var appKey: String? = null
        var appId: String? = null
        var timeout: Duration? = null
        // Starts with every bit set; a set bit on a defaulted parameter asks the reflective
        // constructor for its default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nameAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    appKey = appKeyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("key", "appKey", reader)
                }
                2 -> {
                    appId = appIdAdapter.fromJson(reader)
                    // Clears bit 2 even when the value was null, so an explicit null counts as
                    // present and reaches the primary constructor.
                    mask = mask and 0b1111_1111_1111_1111_1111_1111_1111_1011.toInt()
                }
                3 -> {
                    timeout = timeoutAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timeout", "timeout", reader)
                    // Clears bit 3; with bit 2 also cleared the mask is -13, the value tested
                    // below.
                    mask = mask and 0b1111_1111_1111_1111_1111_1111_1111_0111.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every defaulted property was read, so the primary constructor can be used directly.
        result = if (mask == 0b1111_1111_1111_1111_1111_1111_1111_0011.toInt()) {
            // The cast is safe here because bit 3 is cleared only after timeout received a
            // non-null value.
            AdNetworkConfig(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                appKey = appKey ?: throw Util.missingProperty("key", "appKey", reader),
                id = appId,
                timeout = timeout as Duration
            )
        } else {
            // Example: name, appKey and timeout present but no appId gives mask -9, so this path
            // runs and id takes its default null; with neither, mask stays -1 and both defaults
            // apply.
            val localConstructor: Constructor<AdNetworkConfig> = constructorRef
                ?: AdNetworkConfig::class.java.getDeclaredConstructor(
                    AdNetworkTypes.AdNetwork::class.java,
                    String::class.java,
                    String::class.java,
                    Duration::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Unread defaulted arguments go in as null and their set mask bits replace them with
            // defaults; the trailing null fills the marker slot.
            localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                appKey ?: throw Util.missingProperty("key", "appKey", reader),
                appId,
                timeout,
                mask, null
            )
        }
        return result
    }

    /**
     * Writes every property, defaults included, in the key order of options; a null value throws
     * rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: AdNetworkConfig?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("appKey")
        appKeyAdapter.toJson(writer, value.appKey)
        writer.name("appId")
        appIdAdapter.toJson(writer, value.id)
        writer.name("timeout")
        timeoutAdapter.toJson(writer, value.timeout)
        writer.endObject()
    }

    /**
     * Capacity 37 matches GeneratedJsonAdapter(AdNetworkConfig): 21 + 15 + 1 characters.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("AdNetworkConfig")
        append(')')
    }
}
