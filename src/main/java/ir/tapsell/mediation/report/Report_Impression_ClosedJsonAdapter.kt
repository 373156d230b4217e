/*
 * Converts Report.Impression.Closed objects to and from JSON objects using Moshi, with each field
 * handled by a per-type adapter obtained once from the Moshi instance at construction. fromJson
 * accepts keys in any order by matching them against a fixed options table. It rejects explicit
 * nulls for required fields and skips unknown keys. It then builds the object through one of two
 * paths: the plain constructor when privacySettings, time and id were all present, or otherwise a
 * default-argument constructor found by reflection and driven by a bitmask. toJson writes all
 * thirteen keys in a fixed order, and the cached constructor is the only mutable state shared
 * across calls.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import state.AdCompletionState
import ir.tapsell.mediation.adnetwork.AdNetworkTypes
import adnetwork.request.NetworkType
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import util.Duration
import java.lang.reflect.Constructor

internal class Report_Impression_ClosedJsonAdapter(moshi: Moshi) :
    JsonAdapter<Report.Impression.Closed>() {
    /**
     * Each name's position in this table is the index selectName returns, and the when branches in
     * fromJson depend on it, so inserting or reordering names shifts every branch after it. The
     * JSON key "connection" feeds the connectionType property.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "requestId",
        "waterfallId",
        "zoneId",
        "configId",
        "connection",
        "adNetwork",
        "subNetwork",
        "requestResponseLatency",
        "deviceTimeInfo",
        "completionState",
        "privacySettings",
        "time",
        "id"
    )

    /**
     * Shared by the String fields requestId, waterfallId, zoneId, configId and id, which all read
     * and write through it, while subNetwork uses its own adapter.
     */
    val requestIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "requestId")

    val connectionTypeAdapter: JsonAdapter<NetworkType> = moshi.adapter(NetworkType::class.java,
        emptySet(), "connectionType")

    val adNetworkAdapter: JsonAdapter<AdNetworkTypes.AdNetwork> =
        moshi.adapter(AdNetworkTypes.AdNetwork::class.java, emptySet(), "adNetwork")

    val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "subNetwork")

    /**
     * Also used for the time field, which has the same Duration type.
     */
    val requestResponseLatencyAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
        emptySet(), "requestResponseLatency")

    val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> = moshi.adapter(DeviceTimeInfo::class.java,
        emptySet(), "deviceTimeInfo")

    val completionStateAdapter: JsonAdapter<AdCompletionState> =
        moshi.adapter(AdCompletionState::class.java, emptySet(), "completionState")

    val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    /**
     * Caches the default-argument constructor found by reflection so the lookup is normally done
     * once per adapter. Volatile makes the stored reference visible to other threads, and if two
     * threads race, both store an equivalent constructor.
     */
    @Volatile
    var constructorRef: Constructor<Report.Impression.Closed>? = null

    override fun fromJson(reader: JsonReader): Report.Impression.Closed {
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType? = null
        var adNetwork: AdNetworkTypes.AdNetwork? = null
        var subNetwork: String? = null
        var requestResponseLatency: Duration? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var completionState: AdCompletionState? = null
        var privacySettings: PrivacySettings? = null
        var time: Duration? = null
        var id: String? = null
        // Holds one bit per constructor parameter, all starting set, and a set bit tells Kotlin's
        // default-argument constructor to use that parameter's default. Only bits 10, 11 and 12
        // (privacySettings, time, id) are ever cleared here.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of a recognised key in options, or -1 for any other key.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required field fails at once with unexpectedNull. This is
                    // distinct from the key being absent, which is reported after the object ends
                    // by missingProperty.
                    requestId = requestIdAdapter.fromJson(reader)
                    if (requestId == null) {
                        throw unexpectedNull("requestId", "requestId", reader)
                    }
                }
                1 -> {
                    waterfallId = requestIdAdapter.fromJson(reader)
                    if (waterfallId == null) {
                        throw unexpectedNull("waterfallId", "waterfallId", reader)
                    }
                }
                2 -> {
                    zoneId = requestIdAdapter.fromJson(reader)
                    if (zoneId == null) {
                        throw unexpectedNull("zoneId", "zoneId", reader)
                    }
                }
                3 -> {
                    configId = requestIdAdapter.fromJson(reader)
                    if (configId == null) {
                        throw unexpectedNull("configId", "configId", reader)
                    }
                }
                4 -> {
                    connectionType = connectionTypeAdapter.fromJson(reader)
                    if (connectionType == null) {
                        throw unexpectedNull("connectionType", "connection", reader)
                    }
                }
                5 -> {
                    // adNetwork and subNetwork have no null check, so a JSON null or an absent key
                    // leaves them null and they are passed on as null.
                    adNetwork = adNetworkAdapter.fromJson(reader)
                }
                6 -> {
                    subNetwork = subNetworkAdapter.fromJson(reader)
                }
                7 -> {
                    requestResponseLatency = requestResponseLatencyAdapter.fromJson(reader)
                    if (requestResponseLatency == null) {
                        throw unexpectedNull("requestResponseLatency", "requestResponseLatency",
                            reader)
                    }
                }
                8 -> {
                    deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
                    if (deviceTimeInfo == null) {
                        throw unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
                    }
                }
                9 -> {
                    completionState = completionStateAdapter.fromJson(reader)
                    if (completionState == null) {
                        throw unexpectedNull("completionState", "completionState", reader)
                    }
                }
                10 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                    if (privacySettings == null) {
                        throw unexpectedNull("privacySettings", "privacySettings", reader)
                    }
                    // Clears bit 10 (0x400) to mark privacySettings as supplied, so its default is
                    // not applied.
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    time = requestResponseLatencyAdapter.fromJson(reader)
                    if (time == null) {
                        throw unexpectedNull("time", "time", reader)
                    }
                    // Clears bit 11 (0x800) to mark time as supplied.
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    id = requestIdAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                    // Clears bit 12 (0x1000) to mark id as supplied.
                    mask = mask and 0xffffefff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unrecognised key and skipValue then drops its whole
                    // value, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffe3ff is -1 with bits 10, 11 and 12 cleared, so this branch runs only when
        // privacySettings, time and id all appeared. For example, JSON without "time" leaves mask
        // at 0xffffebff, which fails this comparison and takes the reflective path, where the
        // still-set bit 11 makes time take its default.
        if (mask == 0xffffe3ff.toInt()) {
            if (requestId == null) {
                throw missingProperty("requestId", "requestId", reader)
            }
            if (waterfallId == null) {
                throw missingProperty("waterfallId", "waterfallId", reader)
            }
            if (zoneId == null) {
                throw missingProperty("zoneId", "zoneId", reader)
            }
            if (configId == null) {
                throw missingProperty("configId", "configId", reader)
            }
            if (connectionType == null) {
                throw missingProperty("connectionType", "connection", reader)
            }
            if (requestResponseLatency == null) {
                throw missingProperty("requestResponseLatency", "requestResponseLatency", reader)
            }
            if (deviceTimeInfo == null) {
                throw missingProperty("deviceTimeInfo", "deviceTimeInfo", reader)
            }
            if (completionState == null) {
                throw missingProperty("completionState", "completionState", reader)
            }
            // The casts on privacySettings, time and id hold here because reaching this branch
            // means each was read and checked non-null.
            return Report.Impression.Closed(
                requestId = requestId, waterfallId = waterfallId, zoneId = zoneId, configId =
                configId, connectionType = connectionType, adNetwork = adNetwork, subNetwork =
                subNetwork, requestResponseLatency = requestResponseLatency, deviceTimeInfo =
                deviceTimeInfo, completionState = completionState, privacySettings =
                privacySettings as PrivacySettings, time = time as Duration, id = id as String)
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<Report.Impression.Closed>? =
                this.constructorRef
            if (localConstructor == null) {
                // The parameter list is the thirteen property types followed by an int for the
                // mask and Moshi's marker class, matching Kotlin's default-argument constructor
                // signature. Any change to the constructor's parameters must be mirrored here.
                localConstructor = Report.Impression.Closed::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class
                        .java, NetworkType::class.java, AdNetworkTypes.AdNetwork::class.java,
                    String::class.java, Duration::class.java, DeviceTimeInfo::class.java,
                    AdCompletionState::class.java, PrivacySettings::class.java, Duration::class
                        .java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Required fields are still checked on this path because the mask only covers the
            // defaulted parameters, and an absent required key must fail rather than reach the
            // constructor as null.
            if (requestId == null) {
                throw missingProperty("requestId", "requestId", reader)
            }
            if (waterfallId == null) {
                throw missingProperty("waterfallId", "waterfallId", reader)
            }
            if (zoneId == null) {
                throw missingProperty("zoneId", "zoneId", reader)
            }
            if (configId == null) {
                throw missingProperty("configId", "configId", reader)
            }
            if (connectionType == null) {
                throw missingProperty("connectionType", "connection", reader)
            }
            if (requestResponseLatency == null) {
                throw missingProperty("requestResponseLatency", "requestResponseLatency", reader)
            }
            if (deviceTimeInfo == null) {
                throw missingProperty("deviceTimeInfo", "deviceTimeInfo", reader)
            }
            if (completionState == null) {
                throw missingProperty("completionState", "completionState", reader)
            }
            // The mask goes second to last and null fills the marker slot. The constructor
            // substitutes defaults for whichever of privacySettings, time and id still have their
            // bit set, and the null locals passed for those are not used.
            return localConstructor!!.newInstance(
                requestId,
                waterfallId,
                zoneId,
                configId,
                connectionType,
                adNetwork,
                subNetwork,
                requestResponseLatency,
                deviceTimeInfo,
                completionState,
                privacySettings,
                time,
                id,
                mask,
                null
            )
        }
    }

    /**
     * A null value is rejected here rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Report.Impression.Closed?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Every property is written on each call, in the same order as the options table, so
        // output from this method contains every key fromJson looks for.
        writer.beginObject()
        writer.name("requestId")
        requestIdAdapter.toJson(writer, value_.requestId)
        writer.name("waterfallId")
        requestIdAdapter.toJson(writer, value_.waterfallId)
        writer.name("zoneId")
        requestIdAdapter.toJson(writer, value_.zoneId)
        writer.name("configId")
        requestIdAdapter.toJson(writer, value_.configId)
        // The key written is "connection", the name fromJson expects, not the property name
        // connectionType.
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value_.connectionType)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value_.subNetwork)
        writer.name("requestResponseLatency")
        requestResponseLatencyAdapter.toJson(writer, value_.requestResponseLatency)
        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo)
        writer.name("completionState")
        completionStateAdapter.toJson(writer, value_.completionState)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value_.privacySettings)
        writer.name("time")
        // time reuses the Duration adapter that also serves requestResponseLatency.
        requestResponseLatencyAdapter.toJson(writer, value_.time)
        writer.name("id")
        requestIdAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * The capacity 46 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 24 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("Report.Impression.Closed").append(')')
    }
}
