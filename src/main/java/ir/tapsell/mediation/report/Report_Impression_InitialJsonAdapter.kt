/*
 * Converts Report.Impression.Initial to and from JSON objects with Moshi, handing each property to
 * an adapter that is obtained from the Moshi instance once, when this adapter is built. Reading
 * matches each key against a fixed list of names and collects the values into locals. A bit mask
 * records which of the three trailing defaulted properties (privacySettings, time, id) appeared.
 * If all three appeared, the constructor is called directly; otherwise a default-argument
 * constructor is found by reflection, cached, and called with the mask. Writing emits all twelve
 * properties in a fixed order, with connectionType stored under the JSON key "connection".
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import adnetwork.request.NetworkType
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import util.Duration as Time
import java.lang.reflect.Constructor

internal class Report_Impression_InitialJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Report.Impression.Initial>() {
    /**
     * selectName returns the position of the matched key in this list, and the branches 0 to 11 in
     * fromJson depend on that position, so reordering the list means renumbering those branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("requestId", "waterfallId", "zoneId", "configId", "connection",
        "adNetwork", "subNetwork", "requestResponseLatency", "deviceTimeInfo", "privacySettings",
        "time", "id")

    /**
     * One adapter is shared by requestId, waterfallId, zoneId, configId and id, because each of
     * them is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "requestId")

    private val networkTypeAdapter: JsonAdapter<NetworkType> =
            moshi.adapter(NetworkType::class.java, emptySet(), "connectionType")

    /**
     * Declared nullable, so fromJson stores a JSON null here instead of throwing.
     */
    private val adNetworkAdapter: JsonAdapter<AdNetwork?> = moshi.adapter(AdNetwork::class.java,
            emptySet(), "adNetwork")

    private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "subNetwork")

    /**
     * One adapter is shared by requestResponseLatency and time.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java,
            emptySet(), "requestResponseLatency")

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
            moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

    private val privacySettingsAdapter:
            JsonAdapter<PrivacySettings> = moshi.adapter(PrivacySettings::class.java, emptySet(),
            "privacySettings")

    @Volatile
    private var constructorRef: Constructor<Report.Impression.Initial>? = null

    override fun fromJson(reader: JsonReader): Report.Impression.Initial {
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType? = null
        var adNetwork: AdNetwork? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        // Every bit starts set. Bits 9, 10 and 11 match the parameter positions of
        // privacySettings, time and id. A bit is cleared when its value is read, and a bit left
        // set tells the default-argument constructor to use that parameter's default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options return -1. A repeated key runs its branch again, and the later
            // value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for a required field throws at once. It is not treated
                    // the same as an absent key, which is only detected after endObject.
                    requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
                            "requestId", reader)
                }

                1 -> {
                    waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
                            "waterfallId", reader)
                }

                2 -> {
                    zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
                            reader)
                }

                3 -> {
                    configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId", "configId",
                            reader)
                }

                4 -> {
                    // The error names both the Kotlin property connectionType and the JSON key
                    // connection.
                    connectionType = networkTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("connectionType", "connection", reader)
                }

                5 -> {
                    // A null or absent value leaves adNetwork null, and no mask bit is involved.
                    adNetwork = adNetworkAdapter.fromJson(reader)
                }

                6 -> {
                    subNetwork = subNetworkAdapter.fromJson(reader)
                }

                7 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("requestResponseLatency",
                            "requestResponseLatency", reader)
                }

                8 -> {
                    deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
                }

                9 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
                    // This clears bit 9 (0x200). For example, -1 becomes 0xFFFFFDFF.
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                    // This clears bit 10 (0x400).
                    mask = mask and 0xFFFFFBFF.toInt()
                }

                11 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    // This clears bit 11 (0x800).
                    mask = mask and 0xFFFFF7FF.toInt()
                }
            }
        }
        reader.endObject()
        // With all three defaulted keys read, the mask is -1 with 0x200, 0x400 and 0x800 cleared,
        // which gives 0xFFFFF1FF. That is why the plain casts of privacySettings, time and id hold
        // in this branch. If only id is absent, the mask is 0xFFFFF9FF, so bit 11 stays set and
        // the reflective branch runs instead.
        if (mask == 0xFFFFF1FF.toInt()) {
            // all params are present in the JSON, so we don't need to use reflection to map params to constructor
            return Report.Impression.Initial (
                requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
                connectionType = connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
                    "requestResponseLatency", reader),
                deviceTimeInfo = deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo",
                    reader),
                privacySettings = privacySettings as PrivacySettings,
                time = time as Time,
                id = id as String
            )
        } else {
            // 'mask' parameter is used to instantiate kotlin's default param constructor call.
            // default param constructor call requires all args to be passed (even optional ones)
            // to this construct syntactically.
            // for optional args that are missing, the mask bits select their default values.
            // 'mask' and 'DefaultConstructorMarker' are also passed.

            // default constructor is cached to reuse reflection between calls
            val localConstructorRef = this.constructorRef ?: Report.Impression.Initial::class
                .java
                .getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                String::class.java, NetworkType::class.java, AdNetwork::class.java, String::class.java,
                Time::class.java, DeviceTimeInfo::class.java, PrivacySettings::class.java, Time::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Required values are still checked here, so a missing one throws missingProperty.
            // Absent defaulted values are passed as null, and the constructor replaces them with
            // defaults because their mask bits are still set.
            val localInstance = localConstructorRef.newInstance(
                requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId ?: throw Util.missingProperty("configId", "configId", reader),
                connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
                    "requestResponseLatency", reader),
                deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                privacySettings,
                time,
                id,
                mask, // default constructor mask bit flag value
                null // default constructor marker is not used in kotlin.
            )

            // The constructor is invoked reflectively, so an exception thrown inside it reaches
            // the caller wrapped by reflection.
            return localInstance
        }
    }

    /**
     * 47 is only the builder's initial capacity. The result is
     * "GeneratedJsonAdapter(Report.Impression.Initial)".
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("Report.Impression.Initial").append(')')
    }

    override fun toJson(writer: JsonWriter, value_: Report.Impression.Initial?) {
        // A null value is rejected rather than written as JSON null. Callers that need nulls wrap
        // the adapter with nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            with(writer) {
                // Keys are written in the same order as options. Whatever this method writes,
                // fromJson can read back without needing any defaults.
                beginObject()
                name("requestId")
                stringAdapter.toJson(writer, value_.requestId)
                name("waterfallId")
                stringAdapter.toJson(writer, value_.waterfallId)
                name("zoneId")
                stringAdapter.toJson(writer, value_.zoneId)
                name("configId")
                stringAdapter.toJson(writer, value_.configId)
                // The property connectionType is written under the JSON key "connection", matching
                // the name that fromJson reads.
                name("connection")
                networkTypeAdapter.toJson(writer, value_.connectionType)
                name("adNetwork")
                // Nullable values go to their adapters as they are. How a null is emitted depends
                // on those adapters and on the writer's settings.
                adNetworkAdapter.toJson(writer, value_.adNetwork)
                name("subNetwork")
                subNetworkAdapter.toJson(writer, value_.subNetwork)
                name("requestResponseLatency")
                timeAdapter.toJson(writer, value_.requestResponseLatency)
                name("deviceTimeInfo")
                deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo)
                name("privacySettings")
                privacySettingsAdapter.toJson(writer, value_.privacySettings)
                name("time")
                timeAdapter.toJson(writer, value_.time)
                name("id")
                stringAdapter.toJson(writer, value_.id)

                // The object is closed only after all twelve names have been written.
                endObject()
            }
        }
    }
}
