/*
 * Converts Report.Fill to and from a JSON object through Moshi, delegating each field to an
 * adapter built once from the supplied Moshi instance. Reading collects every recognised key into
 * a local variable and skips unknown keys. A bitmask records which of the three defaulted
 * properties appeared. The object is then built with the ordinary constructor when all three are
 * present, or otherwise through a reflected default-arguments constructor cached in
 * constructorRef. Writing emits every property in a fixed order under the same JSON names that
 * reading accepts.
 */
package ir.tapsell.mediation.report

import ads.request.FillStatus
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
import util.Duration
import java.lang.reflect.Constructor

/**
 * Each adapter field is resolved from the Moshi instance at construction, so a Moshi missing an
 * adapter for any field type fails here rather than on first use.
 */
internal class Report_FillJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Fill>() {

    /**
     * The position of each name is the index that selectName returns, so the branches in fromJson
     * depend on this order. Three JSON names differ from the Kotlin property they fill:
     * "connection" fills connectionType, "response" fills fillResponses and "time" fills time.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId", "configId",
            "connection", "adNetwork", "subNetwork", "requestResponseLatency", "waterfallId",
            "response", "result", "deviceTimeInfo", "privacySettings", "time", "id")

    /**
     * Shared by requestId, zoneId, configId, waterfallId and id, which are all non-null strings.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "requestId")

    private val connectionTypeAdapter = moshi.adapter<NetworkType>(NetworkType::class.java, emptySet(), "connectionType")

    private val adNetworkAdapter = moshi.adapter<AdNetwork>(AdNetwork::class.java, emptySet(), "adNetwork")

    /**
     * Has the same type as stringAdapter but is kept separate, and subNetwork is the only string
     * property whose null is accepted.
     */
    private val subNetworkAdapter = moshi.adapter<String>(String::class.java, emptySet(), "subNetwork")

    /**
     * Serves both requestResponseLatency and time.
     */
    private val timeAdapter = moshi.adapter<Duration>(Duration::class.java, emptySet(), "requestResponseLatency")

    /**
     * Built for the parameterized type List<AdNetworkFillResponse>, so each list element goes
     * through the AdNetworkFillResponse adapter.
     */
    private val fillResponseAdapter = moshi.adapter<List<AdNetworkFillResponse>>(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java), emptySet(), "fillResponse")

    private val resultAdapter = moshi.adapter<FillStatus>(FillStatus::class.java, emptySet(), "result")

    private val deviceTimeInfoAdapter = moshi.adapter<DeviceTimeInfo>(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

    private val privacySettingsAdapter = moshi.adapter<PrivacySettings>(PrivacySettings::class.java, emptySet(), "privacySettings")

    /**
     * Filled lazily on the first read that lacks a defaulted property. Volatile makes the stored
     * constructor visible across threads, and two threads racing on that first read simply look it
     * up twice.
     */
    @Volatile
    private var constructorRef: Constructor<Report.Fill>? = null

    /**
     * If a key appears twice, the later value overwrites the earlier one. A JSON null for any
     * property other than adNetwork and subNetwork throws at once, naming both the Kotlin property
     * and the JSON key.
     */
    override fun fromJson(reader: JsonReader): Report.Fill? {
        reader.beginObject()
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType? = null
        var adNetwork: AdNetwork? = null
        var subNetwork: String? = null
        var requestResponseLatency: Duration? = null
        var waterfallId: String? = null
        var fillResponse: List<AdNetworkFillResponse>? = null
        var result: FillStatus? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: Duration? = null
        var id: String? = null
        // Starts with every bit set. Bits 11, 12 and 13 match the constructor positions of
        // privacySettings, time and id, and each bit is cleared when its key is read. Under
        // Kotlin's default-argument convention, a bit still set asks the synthetic constructor to
        // use that parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its whole value, including any nested object or array, are
                    // consumed, so unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    requestId = stringAdapter.fromJson(reader)
                    if (requestId == null) {
                        throw Util.unexpectedNull("requestId", "requestId", reader)
                    }
                }
                1 -> {
                    zoneId = stringAdapter.fromJson(reader)
                    if (zoneId == null) {
                        throw Util.unexpectedNull("zoneId", "zoneId", reader)
                    }
                }
                2 -> {
                    configId = stringAdapter.fromJson(reader)
                    if (configId == null) {
                        throw Util.unexpectedNull("configId", "configId", reader)
                    }
                }
                3 -> {
                    connectionType = connectionTypeAdapter.fromJson(reader)
                    if (connectionType == null) {
                        throw Util.unexpectedNull("connectionType", "connection", reader)
                    }
                }
                // A JSON null is kept here as null, so adNetwork can end up null even though the
                // key was present.
                4 -> adNetwork = adNetworkAdapter.fromJson(reader)
                5 -> subNetwork = subNetworkAdapter.fromJson(reader)
                6 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader)
                    if (requestResponseLatency == null) {
                        throw Util.unexpectedNull("requestResponseLatency",
                                "requestResponseLatency", reader)
                    }
                }
                7 -> {
                    waterfallId = stringAdapter.fromJson(reader)
                    if (waterfallId == null) {
                        throw Util.unexpectedNull("waterfallId", "waterfallId",
                                reader)
                    }
                }
                8 -> {
                    fillResponse = fillResponseAdapter.fromJson(reader)
                    if (fillResponse == null) {
                        throw Util.unexpectedNull("fillResponse", "response", reader)
                    }
                }
                9 -> {
                    result = resultAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("result", "result", reader)
                    }
                }
                10 -> {
                    deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
                    if (deviceTimeInfo == null) {
                        throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo",
                                reader)
                    }
                }
                11 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                    if (privacySettings == null) {
                        throw Util.unexpectedNull("privacySettings",
                                "privacySettings", reader)
                    }
                    // Clears bit 11, and 0xFFFFF7FF is -1 with only 0x800 removed.
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    time = timeAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }
                    // Clears bit 12 (0x1000).
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    // Clears bit 13 (0x2000).
                    mask0 = mask0 and 0xFFFFDFFF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFC7FF is -1 with bits 11, 12 and 13 all cleared, so this branch runs only when
        // privacySettings, time and id were all read. Their casts then cannot fail, because each
        // read already rejected null. For example, if only id is absent, mask0 ends as 0xFFFFE7FF,
        // the test fails and the reflective path below supplies id's default.
        if (mask0 == 0xffffc7ff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return Report.Fill(
                    requestId = requestId ?: throw Util.missingProperty("requestId",
                            "requestId", reader),
                    zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    configId = configId ?: throw Util.missingProperty("configId",
                            "configId", reader),
                    connectionType = connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
                    adNetwork = adNetwork,
                    subNetwork = subNetwork,
                    requestResponseLatency = requestResponseLatency
                            ?: throw Util.missingProperty("requestResponseLatency",
                                    "requestResponseLatency", reader),
                    waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                    fillResponses = fillResponse ?: throw Util.missingProperty("fillResponse", "response", reader),
                    result = result ?: throw Util.missingProperty("result",
                            "result", reader),
                    deviceTimeInfo = deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                    privacySettings = privacySettings as PrivacySettings,
                    time = time as Duration,
                    id = id as String
            )
        }

        // Some defaulted parameters are missing: use the synthetic default-arguments constructor
        @Suppress("UNCHECKED_CAST")
        var localConstructor: Constructor<Report.Fill>? = this.constructorRef
        // The lookup matches the Kotlin synthetic constructor: the fourteen declared parameter
        // types, then an int mask, then the DefaultConstructorMarker type.
        if (localConstructor == null) {
            localConstructor = Report.Fill::class.java.getDeclaredConstructor(String::class.java,
                                                                              String::class.java,
                                                                              String::class.java,
                                                                              NetworkType::class.java,
                                                                              AdNetwork::class.java,
                                                                              String::class.java,
                                                                              Duration::class.java,
                                                                              String::class.java,
                                                                              List::class.java,
                                                                              FillStatus::class.java,
                                                                              DeviceTimeInfo::class.java,
                                                                              PrivacySettings::class.java,
                                                                              Duration::class.java,
                                                                              String::class.java,
                                                                              Int::class.javaPrimitiveType,
                                                                              Util.DEFAULT_CONSTRUCTOR_MARKER) // DefaultConstructorMarker
                    .also { this.constructorRef = it }
        }
        // Required properties absent from the JSON throw missingProperty here, before any instance
        // exists. The defaulted properties may be passed as null because their mask bits tell the
        // constructor to replace them. The trailing null fills the DefaultConstructorMarker slot.
        return localConstructor.newInstance(
                requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId ?: throw Util.missingProperty("configId", "configId", reader),
                connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                fillResponse ?: throw Util.missingProperty("fillResponse", "response", reader),
                result ?: throw Util.missingProperty("result", "result", reader),
                deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                privacySettings,
                time,
                id,
                mask0,
                null
        )
    }

    /**
     * Accepts only non-null values. To write a nullable Report.Fill, callers must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Report.Fill?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value_.configId)
        // The JSON names written here mirror the names read in fromJson, so output from toJson can
        // be read back by the same adapter. For adNetwork and subNetwork, whether a null value is
        // written out depends on the writer's own null-serialisation setting.
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value_.connectionType)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value_.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value_.requestResponseLatency)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value_.waterfallId)
        writer.name("response")
        fillResponseAdapter.toJson(writer, value_.fillResponses)
        writer.name("result")
        resultAdapter.toJson(writer, value_.result)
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
     * The capacity of 33 equals the length of the result: "GeneratedJsonAdapter(" has 21
     * characters, "Report.Fill" has 11 and ")" adds one.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Report.Fill").append(')')
    }
}
