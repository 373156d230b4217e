/*
 * Converts Report.Impression.Rewarded objects to and from JSON objects with Moshi, handing each
 * field to a nested adapter that is resolved once at construction. fromJson reads the twelve keys
 * in any order into local variables and rejects explicit nulls for required fields. It then builds
 * the object through the primary constructor, or through Kotlin's synthetic default-arguments
 * constructor driven by a bit mask when privacySettings, time or id was absent. toJson writes the
 * same twelve keys back in a fixed order. The reflected constructor is cached in a volatile field
 * shared by every call on one adapter instance.
 */
package ir.tapsell.mediation.report

import adnetwork.request.NetworkType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import util.Duration
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only by the field initializers below to resolve the nested adapters.
 */
internal class Report_Impression_RewardedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Report.Impression.Rewarded>() {
    /**
     * The position of each name here is its case number in the when block of fromJson, so
     * reordering this list means renumbering those cases. The JSON key is "connection" while the
     * property is connectionType.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "requestId", "waterfallId", "zoneId", "configId", "connection", "adNetwork",
        "subNetwork", "requestResponseLatency", "deviceTimeInfo", "privacySettings", "time", "id"
    )

    /**
     * This single String adapter serves requestId, waterfallId, zoneId, configId and id in both
     * directions.
     */
    private val requestIdAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "requestId"
    )

    /**
     * Reads and writes the connectionType property under the JSON key "connection".
     */
    private val connectionTypeAdapter: JsonAdapter<NetworkType> = moshi.adapter<NetworkType>(
        NetworkType::class.java, emptySet(), "connectionType"
    )

    private val adNetworkAdapter: JsonAdapter<AdNetwork> = moshi.adapter<AdNetwork>(
        AdNetwork::class.java,
        emptySet(), "adNetwork"
    )

    /**
     * Like adNetwork, subNetwork may be null both when reading and when writing.
     */
    private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "subNetwork"
    )

    /**
     * Shared by requestResponseLatency and time, which are both typed Duration.
     */
    private val timeAdapter: JsonAdapter<Duration> = moshi.adapter<Duration>(
        Duration::class.java, emptySet(), "requestResponseLatency"
    )

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> = moshi.adapter<DeviceTimeInfo>(
        DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo"
    )

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter<PrivacySettings>(
            PrivacySettings::class.java, emptySet(), "privacySettings"
        )

    @Volatile
    private var constructorRef: Constructor<Report.Impression.Rewarded>? = null

    /**
     * A repeated key overwrites its earlier value. A key that is present with a null value throws
     * at once through unexpectedNull, except for adNetwork and subNetwork. An absent required
     * field throws later through missingProperty.
     */
    override fun fromJson(reader: JsonReader): Report.Impression.Rewarded {
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType? = null
        var adNetwork: AdNetwork? = null
        var subNetwork: String? = null
        var requestResponseLatency: Duration? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: Duration? = null
        var id: String? = null
        // Bit i stands for constructor parameter i, and starting at -1 sets every bit. Reading
        // privacySettings, time or id clears bit 9, 10 or 11, which marks that parameter as
        // supplied.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    requestId = requestIdAdapter.fromJson(reader)
                    if (requestId == null) {
                        throw Util.unexpectedNull("requestId", "requestId", reader)
                    }
                }

                1 -> {
                    waterfallId = requestIdAdapter.fromJson(reader)
                    if (waterfallId == null) {
                        throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                    }
                }

                2 -> {
                    zoneId = requestIdAdapter.fromJson(reader)
                    if (zoneId == null) {
                        throw Util.unexpectedNull("zoneId", "zoneId", reader)
                    }
                }

                3 -> {
                    configId = requestIdAdapter.fromJson(reader)
                    if (configId == null) {
                        throw Util.unexpectedNull("configId", "configId", reader)
                    }
                }

                4 -> {
                    connectionType = connectionTypeAdapter.fromJson(reader)
                    if (connectionType == null) {
                        throw Util.unexpectedNull("connectionType", "connection", reader)
                    }
                }

                // There is no null check here, so adNetwork and subNetwork stay null when they are
                // absent or explicitly null.
                5 -> adNetwork = adNetworkAdapter.fromJson(reader)
                6 -> subNetwork = subNetworkAdapter.fromJson(reader)
                7 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader)
                    if (requestResponseLatency == null) {
                        throw Util.unexpectedNull(
                            "requestResponseLatency", "requestResponseLatency", reader
                        )
                    }
                }

                8 -> {
                    deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
                    if (deviceTimeInfo == null) {
                        throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
                    }
                }

                9 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                    if (privacySettings == null) {
                        throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
                    }
                    // Clears bit 9 because privacySettings is constructor parameter index 9; time
                    // and id below clear bits 10 and 11 the same way.
                    mask = mask and 0xfffffdff.toInt()
                }

                10 -> {
                    time = timeAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }
                    mask = mask and 0xfffffbff.toInt()
                }

                11 -> {
                    id = requestIdAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask = mask and 0xfffff7ff.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff1ff is -1 with bits 9, 10 and 11 cleared, so it matches only when all three
        // defaultable fields were read. In that case the primary constructor is used and the casts
        // cannot fail. For example, if id is missing, mask is 0xfffff9ff, this test fails and the
        // default-constructor path below runs.
        if (mask == 0xfffff1ff.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return Report.Impression.Rewarded(
                requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                waterfallId = waterfallId ?: throw Util.missingProperty(
                    "waterfallId", "waterfallId",
                    reader
                ),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
                connectionType = connectionType ?: throw Util.missingProperty(
                    "connectionType", "connection",
                    reader
                ),
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency ?: throw Util.missingProperty(
                    "requestResponseLatency", "requestResponseLatency", reader
                ),
                deviceTimeInfo = deviceTimeInfo ?: throw Util.missingProperty(
                    "deviceTimeInfo", "deviceTimeInfo",
                    reader
                ),
                privacySettings = privacySettings as PrivacySettings,
                time = time as Duration, id = id as String,
            )
        }
        // The parameter types are the twelve properties followed by the int mask and the
        // DEFAULT_CONSTRUCTOR_MARKER type, matching Kotlin's synthetic constructor for default
        // arguments.
        val localConstructor: Constructor<Report.Impression.Rewarded> = this.constructorRef ?: Report.Impression.Rewarded::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            NetworkType::class.java, AdNetwork::class.java, String::class.java,
            util.Duration::class.java, DeviceTimeInfo::class.java, PrivacySettings::class.java,
            util.Duration::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        )
            .also { this.constructorRef = it }
        // Required fields are still checked here. privacySettings, time and id may be null, and
        // the constructor replaces each one whose mask bit is still set with the class's declared
        // default. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
            waterfallId ?: throw Util.missingProperty(
                "waterfallId",
                "waterfallId", reader
            ),
            zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            configId ?: throw Util.missingProperty("configId", "configId", reader),
            connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
            adNetwork,
            subNetwork,
            requestResponseLatency ?: throw Util.missingProperty(
                "requestResponseLatency",
                "requestResponseLatency", reader
            ),
            deviceTimeInfo ?: throw Util.missingProperty(
                "deviceTimeInfo", "deviceTimeInfo",
                reader
            ),
            privacySettings,
            time,
            id,
            mask,
            null,
        )
    }

    /**
     * Writes all twelve keys in a fixed order, whichever of them were originally read. A null
     * value_ is rejected, so writing nullable values needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Report.Impression.Rewarded?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        requestIdAdapter.toJson(writer, value_.requestId)
        writer.name("waterfallId")
        requestIdAdapter.toJson(writer, value_.waterfallId)
        writer.name("zoneId")
        requestIdAdapter.toJson(writer, value_.zoneId)
        writer.name("configId")
        requestIdAdapter.toJson(writer, value_.configId)
        // The key is written as "connection" to match the name that fromJson expects at options
        // index 4.
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value_.connectionType)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value_.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value_.requestResponseLatency)
        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value_.privacySettings)
        writer.name("time")
        timeAdapter.toJson(writer, value_.time)
        writer.name("id")
        requestIdAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * Names the target type so that the adapter can be recognised when it is printed.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(")
        append("Report.Impression.Rewarded")
        append(')')
    }
}
