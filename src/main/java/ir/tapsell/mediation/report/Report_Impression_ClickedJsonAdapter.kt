/*
 * Converts Report.Impression.Clicked to and from a JSON object with twelve keys, handing each
 * field to a per-type Moshi delegate adapter. On read, fromJson matches keys against the options
 * table, fills local variables and skips unknown keys. It records in mask0 which of
 * privacySettings, time and id were present. That mask picks either the plain constructor or a
 * reflectively found defaults constructor, which is cached in constructorRef. On write, toJson
 * emits every key in the same order as the options table.
 */
package ir.tapsell.mediation.report

import adnetwork.request.NetworkType
import ir.tapsell.mediation.adnetwork.AdNetworkTypes
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import util.Duration

internal class Report_Impression_ClickedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Clicked>() {
    /**
     * selectName returns the position of a key in this list, and the when branches in fromJson
     * depend on that order, so reordering or inserting a name here shifts every index. The JSON
     * key "connection" fills the property connectionType.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId",
            "waterfallId",
            "zoneId",
            "configId",
            "connection",
            "adNetwork",
            "subNetwork",
            "requestResponseLatency",
            "deviceTimeInfo",
            "privacySettings",
            "time",
            "id")

    /**
     * Shared by requestId, waterfallId, zoneId, configId and id. A JSON null read through it is
     * rejected with unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            setOf(),
            "requestId")

    private val networkTypeAdapter: JsonAdapter<NetworkType> = moshi.adapter(NetworkType::class.java,
            setOf(),
            "connectionType")

    /**
     * Unlike most other fields, a null from this adapter or from subNetworkAdapter is stored as
     * is, with no error, so adNetwork and subNetwork may be absent or null.
     */
    private val adNetworkAdapter: JsonAdapter<AdNetworkTypes.AdNetwork> = moshi.adapter(AdNetworkTypes.AdNetwork::class.java,
            emptySet(),
            "adNetwork")

    private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(),
            "subNetwork")

    /**
     * Reused for both Duration fields, requestResponseLatency and time.
     */
    private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
            setOf(),
            "requestResponseLatency")

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> = moshi.adapter(DeviceTimeInfo::class.java,
            setOf(),
            "deviceTimeInfo")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> = moshi.adapter(PrivacySettings::class.java,
            setOf(),
            "privacySettings")

    @Volatile
    private var constructorRef: Constructor<Report.Impression.Clicked>? = null

    /**
     * If a key appears twice, the later value overwrites the earlier one. A missing required key
     * is reported only after the whole object has been read.
     */
    override fun fromJson(reader: JsonReader): Report.Impression.Clicked {
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType? = null
        var adNetwork: AdNetworkTypes.AdNetwork? = null
        var subNetwork: String? = null
        var requestResponseLatency: Duration? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: Duration? = null
        var id: String? = null
        // Starts with all bits set. Bits 9, 10 and 11 are cleared when privacySettings, time and
        // id are read. A bit that stays set asks the defaults constructor to use that parameter's
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for any key not in options, and that branch skips it.
            when (reader.selectName(options)) {
                0 -> requestId = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("requestId", "requestId", reader)
                1 -> waterfallId = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("waterfallId", "waterfallId", reader)
                2 -> zoneId = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("zoneId", "zoneId", reader)
                3 -> configId = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("configId", "configId", reader)
                4 -> connectionType = networkTypeAdapter.fromJson(reader) ?:
                        throw unexpectedNull("connectionType", "connection", reader)
                // No null check here. A missing or null adNetwork simply stays null.
                5 -> adNetwork = adNetworkAdapter.fromJson(reader)
                6 -> subNetwork = subNetworkAdapter.fromJson(reader)
                7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?:
                        throw unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
                8 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?:
                        throw unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
                // Index 9 clears bit 9 only after a non-null value is read. An explicit JSON null
                // throws instead of falling back to the default.
                9 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader) ?:
                            throw unexpectedNull("privacySettings", "privacySettings", reader)
                    // $mask = $mask and (1 shl 9).inv()
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    time = timeAdapter.fromJson(reader) ?:
                            throw unexpectedNull("time", "time", reader)
                    // $mask = $mask and (1 shl 10).inv()
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    id = stringAdapter.fromJson(reader) ?:
                            throw unexpectedNull("id", "id", reader)
                    // $mask = $mask and (1 shl 11).inv()
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required-field checks run after this, so a malformed object is fully consumed before
        // missingProperty is thrown.
        reader.endObject()
        // 0xfffff1ff is -1 with bits 9, 10 and 11 cleared, so it matches only when all three
        // defaulted keys were read. Example: if privacySettings and time arrive but id does not,
        // mask0 is 0xfffff9ff. Bit 11 is still set, so the reflective path runs and id takes its
        // default.
        if (mask0 == 0xfffff1ff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return Report.Impression.Clicked(requestId = requestId ?:
                    throw missingProperty("requestId", "requestId", reader),
                    waterfallId = waterfallId ?:
                            throw missingProperty("waterfallId", "waterfallId", reader),
                    zoneId = zoneId ?:
                            throw missingProperty("zoneId", "zoneId", reader),
                    configId = configId ?:
                            throw missingProperty("configId", "configId", reader),
                    connectionType = connectionType ?:
                            throw missingProperty("connectionType", "connection", reader),
                    adNetwork = adNetwork,
                    subNetwork = subNetwork,
                    requestResponseLatency = requestResponseLatency ?:
                            throw missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                    deviceTimeInfo = deviceTimeInfo ?:
                            throw missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                    privacySettings = privacySettings as PrivacySettings,
                    time = time as Duration,
                    id = id as String)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Report.Impression.Clicked> =
                    this.constructorRef ?:
                            Report.Impression.Clicked::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            NetworkType::class.java,
                            AdNetworkTypes.AdNetwork::class.java,
                            String::class.java,
                            Duration::class.java,
                            DeviceTimeInfo::class.java,
                            PrivacySettings::class.java,
                            Duration::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                // Caches the lookup so later objects that lack a defaulted key
                                // skip the reflective search.
                                this.constructorRef = it
                            }
            // Arguments follow the declared parameter order, then mask0 and a null marker. Unread
            // defaulted parameters are passed as null and replaced by their defaults according to
            // the set mask bits. Required fields still throw missingProperty here, exactly as on
            // the direct path.
            return localConstructor.newInstance(requestId ?:
                    throw missingProperty("requestId", "requestId", reader),
                    waterfallId ?:
                            throw missingProperty("waterfallId", "waterfallId", reader),
                    zoneId ?:
                            throw missingProperty("zoneId", "zoneId", reader),
                    configId ?:
                            throw missingProperty("configId", "configId", reader),
                    connectionType ?:
                            throw missingProperty("connectionType", "connection", reader),
                    adNetwork,
                    subNetwork,
                    requestResponseLatency ?:
                            throw missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                    deviceTimeInfo ?:
                            throw missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                    privacySettings,
                    time,
                    id,
                    mask0,
                    null)
        }
    }

    /**
     * Writes every property under the same key names fromJson reads, including "connection" for
     * connectionType, so output read back by fromJson gives the same field values.
     */
    override fun toJson(writer: JsonWriter, value_: Report.Impression.Clicked?) {
        if (value_ == null) {
            // Only a non-null report can be written. Callers wanting null support wrap the adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value_.waterfallId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value_.configId)
        writer.name("connection")
        networkTypeAdapter.toJson(writer, value_.connectionType)
        writer.name("adNetwork")
        // adNetwork and subNetwork may be null here. What appears in the output for them is
        // decided by their delegate adapters and the writer.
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
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * 47 is exactly the length of "GeneratedJsonAdapter(Report.Impression.Clicked)": 21 for the
     * prefix, 25 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("Report.Impression.Clicked").append(')')
    }
}
