/*
 * Converts Report.Refill objects to and from JSON objects with thirteen keys using Moshi. Each
 * field goes through a delegate adapter taken from the Moshi instance, and some adapters are
 * shared by fields of the same type. Reading gathers values into locals and tracks three optional
 * fields in a bit mask. When all three are present it calls the primary constructor. Otherwise it
 * calls, by reflection, a constructor that takes the mask and a marker, and it caches that
 * constructor in a volatile field. Writing emits every key in the same order as the reader's
 * options table and uses the same JSON names.
 */
package ir.tapsell.mediation.report

import ads.request.FillStatus as AdFillStatus
import adnetwork.request.NetworkType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import java.lang.reflect.Constructor
import util.Duration as Time

/**
 * Holds no state from one call to the next except the lazily cached constructor, so a single
 * instance can serve repeated fromJson and toJson calls.
 */
internal class Report_RefillJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Refill>() {
    /**
     * The position of each name is the index that selectName returns in fromJson, so reordering
     * this list means changing every branch of the when. Note the JSON keys "connection" and
     * "response", which differ from the property names connectionType and fillResponse.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId", "configId",
            "connection", "adNetwork", "subNetwork", "requestResponseLatency",
            "response", "result", "deviceTimeInfo", "privacySettings", "time", "id")

    /**
     * Shared by every String field here: requestId, zoneId, configId and id. Only the name passed
     * in differs from what the other fields would use.
     */
    private val requestIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet<Annotation>(), "requestId")

    private val connectionTypeAdapter: JsonAdapter<NetworkType> = moshi.adapter(NetworkType::class.java,
            emptySet(), "connectionType")

    /**
     * Declared nullable because adNetwork may be null or absent. fromJson therefore stores its
     * result without a null check.
     */
    private val adNetworkAdapter: JsonAdapter<AdNetwork?> = moshi.adapter(AdNetwork::class.java,
            emptySet(), "adNetwork")

    private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "subNetwork")

    /**
     * Also used for the "time" key, since both properties are of type Time.
     */
    private val requestResponseLatencyAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java,
            emptySet(), "requestResponseLatency")

    /**
     * Built with a parameterized type so Moshi resolves an adapter for the list's element type,
     * not a raw List.
     */
    private val fillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java),
            emptySet(), "fillResponse")

    private val resultAdapter: JsonAdapter<AdFillStatus> = moshi.adapter(AdFillStatus::class.java,
            emptySet(), "result")

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> = moshi.adapter(DeviceTimeInfo::class.java,
            emptySet(), "deviceTimeInfo")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> = moshi.adapter(PrivacySettings::class.java,
            emptySet(), "privacySettings")

    /**
     * Starts as null and is set on the first read that lacks one of the optional keys. Volatile
     * makes a stored constructor visible to other threads. Two first calls racing may each look it
     * up, and either result works.
     */
    @Volatile
    private var constructorRef: Constructor<Report.Refill>? = null

    /**
     * Presized to the length of the fixed text it appends, which is
     * "GeneratedJsonAdapter(Report.Refill)".
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("Report.Refill").append(')')
    }

    /**
     * Reads one JSON object. Each field is null until its key is seen. A key that appears twice
     * keeps its last value. An explicit JSON null for a required field throws at once, while an
     * absent required field throws only after endObject.
     */
    override fun fromJson(reader: JsonReader): Report.Refill {
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType? = null
        var adNetwork: AdNetwork? = null
        var subNetwork: String? = null
        var requestResponseLatencyTime: Time? = null
        var fillResponse: List<AdNetworkFillResponse>? = null
        var result: AdFillStatus? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var timeTime: Time? = null
        var id: String? = null

        // Starts as -1, with all bits set. Bits 10, 11 and 12 match constructor parameters 10 to
        // 12 (privacySettings, time, id) and are cleared when those keys are read. A bit still set
        // tells the defaults constructor to use the default for that parameter.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            // Returns the index of the key in options, or -1 for a key not in the table.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are consumed with their values, so extra fields in the input
                    // are ignored and do not fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    requestId = requestIdAdapter.fromJson(reader)
                    if (requestId == null) {
                        throw Util.unexpectedNull("requestId", "requestId", reader)
                    }
                }
                1 -> {
                    zoneId = requestIdAdapter.fromJson(reader)
                    if (zoneId == null) {
                        throw Util.unexpectedNull("zoneId", "zoneId", reader)
                    }
                }
                2 -> {
                    configId = requestIdAdapter.fromJson(reader)
                    if (configId == null) {
                        throw Util.unexpectedNull("configId", "configId", reader)
                    }
                }
                // The JSON key is "connection", which is why the error names both the property and
                // the key.
                3 -> {
                    connectionType = connectionTypeAdapter.fromJson(reader)
                    if (connectionType == null) {
                        throw Util.unexpectedNull("connectionType",
                                "connection", reader)
                    }
                }
                // These two keys have no null check and no mask bit. An explicit null or an absent
                // key both leave the field null.
                4 -> adNetwork = adNetworkAdapter.fromJson(reader)
                5 -> subNetwork = subNetworkAdapter.fromJson(reader)
                6 -> {
                    requestResponseLatencyTime = requestResponseLatencyAdapter.fromJson(reader)
                    if (requestResponseLatencyTime == null) {
                        throw Util.unexpectedNull("requestResponseLatency",
                                "requestResponseLatency", reader)
                    }
                }
                7 -> {
                    // The list comes from the "response" key. An empty array passes, because only
                    // null is rejected.
                    fillResponse = fillResponseAdapter.fromJson(reader)
                    if (fillResponse == null) {
                        throw Util.unexpectedNull("fillResponse",
                                "response", reader)
                    }
                }
                8 -> {
                    result = resultAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("result",
                                "result", reader)
                    }
                }
                9 -> {
                    deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
                    if (deviceTimeInfo == null) {
                        throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
                    }
                }
                10 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                    if (privacySettings == null) {
                        throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
                    }
                    // Clears bit 10 (0x400) to record that privacySettings was supplied.
                    mask0 = mask0 and (0x400).inv()
                }
                11 -> {
                    // Reuses the Time adapter that requestResponseLatency uses.
                    timeTime = requestResponseLatencyAdapter.fromJson(reader)
                    if (timeTime == null) {
                        throw Util.unexpectedNull("time",
                                "time", reader)
                    }
                    // Clears bit 11 (0x800). If time is also read along with bit 10, the mask is
                    // -1 & ~0x400 & ~0x800, which is 0xFFFFF3FF.
                    mask0 = mask0 and (0x800).inv()
                }
                12 -> {
                    id = requestIdAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id",
                                "id", reader)
                    }
                    // Clears bit 12 (0x1000). With all three cleared, the mask becomes 0xFFFFE3FF,
                    // the value the fast path tests.
                    mask0 = mask0 and (0x1000).inv()
                }
            }
        }

        reader.endObject()
        // All defaulted properties (privacySettings, time, id) were present in the JSON
        if (mask0 == 0xFFFFE3FF.toInt()) {
            if (requestId == null) {
                throw Util.missingProperty("requestId", "requestId", reader)
            }
            if (zoneId == null) {
                throw Util.missingProperty("zoneId", "zoneId", reader)
            }
            if (configId == null) {
                throw Util.missingProperty("configId", "configId", reader)
            }
            if (connectionType == null) {
                throw Util.missingProperty("connectionType",
                        "connection", reader)
            }
            if (requestResponseLatencyTime == null) {
                throw Util.missingProperty("requestResponseLatency",
                        "requestResponseLatency", reader)
            }
            if (fillResponse == null) {
                throw Util.missingProperty("fillResponse", "response", reader)
            }
            if (result == null) {
                throw Util.missingProperty("result", "result", reader)
            }
            if (deviceTimeInfo == null) {
                throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader)
            }

            // The casts hold because reaching here means all three mask bits were cleared, and
            // each branch that clears a bit has already rejected null.
            return Report.Refill(requestId, zoneId, configId, connectionType, adNetwork, subNetwork, requestResponseLatencyTime, fillResponse, result, deviceTimeInfo, privacySettings as PrivacySettings, timeTime as Time, id as String)
        } else {
            // Taken when at least one of privacySettings, time or id was absent. For example,
            // input without "id" leaves the mask at 0xFFFFF3FF, so bit 12 stays set.
            val cachedConstructor = constructorRef
            val localConstructor: Constructor<Report.Refill>
            if (cachedConstructor == null) {
                // Parameter types are the thirteen properties in order, then an Int mask and
                // Moshi's default constructor marker. The list is named as java.util.List because
                // reflection sees the erased type.
                val createdConstructor = Report.Refill::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                        NetworkType::class.java, AdNetwork::class.java, String::class.java,
                        Time::class.java, java.util.List::class.java, AdFillStatus::class.java,
                        DeviceTimeInfo::class.java, PrivacySettings::class.java, Time::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = createdConstructor
                localConstructor = createdConstructor
            } else {
                localConstructor = cachedConstructor
            }
            // The required-field checks are repeated here, after the constructor lookup. Missing
            // any of these still throws even though the optional fields may take defaults.
            if (requestId == null) {
                throw Util.missingProperty("requestId", "requestId", reader)
            }
            if (zoneId == null) {
                throw Util.missingProperty("zoneId", "zoneId", reader)
            }
            if (configId == null) {
                throw Util.missingProperty("configId", "configId", reader)
            }
            if (connectionType == null) {
                throw Util.missingProperty("connectionType",
                        "connection", reader)
            }
            if (requestResponseLatencyTime == null) {
                throw Util.missingProperty("requestResponseLatency",
                        "requestResponseLatency", reader)
            }
            if (fillResponse == null) {
                throw Util.missingProperty("fillResponse", "response", reader)
            }
            if (result == null) {
                throw Util.missingProperty("result", "result", reader)
            }
            if (deviceTimeInfo == null) {
                throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader)
            }

            // Passed whole, not just bits 10 to 12, because bits 0 to 9 stay set whatever keys
            // were read.
            val mask = mask0
            val args = arrayOfNulls<Any?>(15)
            args[0] = requestId
            args[1] = zoneId
            args[2] = configId
            args[3] = connectionType
            args[4] = adNetwork
            args[5] = subNetwork
            args[6] = requestResponseLatencyTime
            args[7] = fillResponse
            args[8] = result
            args[9] = deviceTimeInfo
            args[10] = privacySettings
            args[11] = timeTime
            args[12] = id
            args[13] = mask
            // The last slot is the marker parameter, filled with null.
            args[14] = null

            // newInstance wraps any exception thrown by the constructor in an
            // InvocationTargetException.
            return localConstructor.newInstance(*args)
        }
    }

    @Suppress("RemoveExplicitTypeArguments")
    override fun toJson(writer: JsonWriter, value: Report.Refill?) {
        // Refuses null. Callers that need to write nulls must wrap this adapter in nullSafe(), as
        // the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes all thirteen keys in the same order as the options table. The optional fields are
        // always written, so output read back by fromJson takes the fast path.
        writer.beginObject()
        writer.name("requestId")
        requestIdAdapter.toJson(writer, value.requestId)
        writer.name("zoneId")
        requestIdAdapter.toJson(writer, value.zoneId)
        writer.name("configId")
        requestIdAdapter.toJson(writer, value.configId)
        // Written as "connection", the key fromJson expects for connectionType.
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value.connectionType)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value.subNetwork)
        writer.name("requestResponseLatency")
        requestResponseLatencyAdapter.toJson(writer, value.requestResponseLatency)
        // Written as "response", the key fromJson expects for fillResponse.
        writer.name("response")
        fillResponseAdapter.toJson(writer, value.fillResponse)
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value.deviceTimeInfo)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        writer.name("time")
        // Uses the Time adapter shared with requestResponseLatency, as fromJson does for "time".
        requestResponseLatencyAdapter.toJson(writer, value.time)
        writer.name("id")
        requestIdAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
