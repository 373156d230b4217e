/*
 * Converts a failed-impression report to and from a JSON object using Moshi, handing each field to
 * a per-type adapter built once in the constructor. Reading collects the thirteen fields into
 * locals and tracks, in a bit mask, which of privacySettings, time and id were present. When all
 * three were seen the class constructor is called directly; otherwise a reflective constructor
 * that takes the mask is looked up once, cached, and used so the class's own defaults fill the
 * absent ones. Writing emits every key in a fixed order under the same names that reading expects.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.mediation.adnetwork.AdNetworkTypes
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import adnetwork.request.NetworkType
import util.Duration
import java.lang.reflect.Constructor

internal class Report_Impression_FailedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Report.Impression.Failed>() {
  /**
   * The position of each name here is the index that selectName returns, so this order must match
   * the branches in fromJson; a name not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
      "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency",
      "deviceTimeInfo", "message", "privacySettings", "time", "id")

  /**
   * Shared by requestId, waterfallId, zoneId, configId, message and id; a JSON null read through
   * it comes back as null and fromJson then throws.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val networkTypeAdapter: JsonAdapter<NetworkType> = moshi.adapter(NetworkType::class.java,
      emptySet(), "connectionType")

  /**
   * Declared nullable, so an explicit JSON null for adNetwork is kept as null instead of raising
   * an error.
   */
  private val adNetworkAdapter: JsonAdapter<AdNetworkTypes.AdNetwork?> =
      moshi.adapter(AdNetworkTypes.AdNetwork::class.java, emptySet(), "adNetwork")

  private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "subNetwork")

  /**
   * Reused for both requestResponseLatency and time, since they share the Duration type.
   */
  private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
      emptySet(), "requestResponseLatency")

  private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
      moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  /**
   * Caches the reflective constructor between calls; two threads racing here both do the same
   * lookup and store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Report.Impression.Failed>? = null

  /**
   * The capacity is only a starting size for the builder, not a limit on the string.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("Report.Impression.Failed").append(')')
  }

  override fun fromJson(reader: JsonReader): Report.Impression.Failed {
    var requestId: String? = null
    var waterfallId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connection: NetworkType? = null
    var adNetwork: AdNetworkTypes.AdNetwork? = null
    var subNetwork: String? = null
    var requestResponseLatency: Duration? = null
    var deviceTimeInfo: DeviceTimeInfo? = null
    var message: String? = null
    var privacySettings: PrivacySettings? = null
    var time: Duration? = null
    var id: String? = null
    // Starts with every bit set; reading privacySettings, time or id clears bit 10, 11 or 12, so a
    // set bit later marks that parameter as absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("requestId",
            "requestId", reader)
        1 -> waterfallId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("waterfallId",
            "waterfallId", reader)
        2 -> zoneId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
            reader)
        3 -> configId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("configId",
            "configId", reader)
        // The JSON key is connection while the property is connectionType, so the error reports
        // both names.
        4 -> connection = networkTypeAdapter.fromJson(reader) ?: throw
            unexpectedNull("connectionType", "connection", reader)
        // No null check for adNetwork and subNetwork: a null or absent value stays null.
        5 -> adNetwork = adNetworkAdapter.fromJson(reader)
        6 -> subNetwork = subNetworkAdapter.fromJson(reader)
        7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw
            unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
        8 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?: throw
            unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
        9 -> message = stringAdapter.fromJson(reader) ?: throw unexpectedNull("message", "message",
            reader)
        10 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw
              unexpectedNull("privacySettings", "privacySettings", reader)
          // Clears bit 10, the position of privacySettings in the constructor's parameter list.
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          time = timeAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all three optional keys read, the mask is -1 with bits 10, 11 and 12 cleared, which is
    // 0xffffe3ff. The casts below cannot fail in this branch, because a cleared bit means the
    // field was assigned a non-null value.
    if (mask0 == 0xffffe3ff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Report.Impression.Failed(
          requestId = requestId ?: throw missingProperty("requestId", "requestId",
              reader),
          waterfallId = waterfallId ?: throw missingProperty("waterfallId", "waterfallId",
              reader),
          zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          configId = configId ?: throw missingProperty("configId", "configId", reader),
          connectionType = connection ?: throw missingProperty("connectionType", "connection",
              reader),
          adNetwork = adNetwork,
          subNetwork = subNetwork,
          requestResponseLatency = requestResponseLatency ?: throw
              missingProperty("requestResponseLatency", "requestResponseLatency", reader),
          deviceTimeInfo = deviceTimeInfo ?: throw missingProperty("deviceTimeInfo",
              "deviceTimeInfo", reader),
          message = message ?: throw missingProperty("message", "message", reader),
          privacySettings = privacySettings as PrivacySettings,
          time = time as Duration,
          id = id as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, then construct the instance
      // with the non-default arguments
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Report.Impression.Failed> = this.constructorRef ?:
          Report.Impression.Failed::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, NetworkType::class.java,
          AdNetworkTypes.AdNetwork::class.java, String::class.java, Duration::class.java,
          DeviceTimeInfo::class.java, String::class.java, PrivacySettings::class.java,
          Duration::class.java, String::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // Storing the constructor only after the lookup succeeds means a failed lookup is
              // retried on the next call.
              this.constructorRef = it
          }
      // Required fields still throw missingProperty here. privacySettings, time and id may be
      // null, and the set bits in mask0 tell the constructor to use its defaults for them. The
      // final null fills the marker parameter.
      return localConstructor.newInstance(requestId ?: throw missingProperty("requestId",
          "requestId", reader), waterfallId ?: throw missingProperty("waterfallId", "waterfallId",
          reader), zoneId ?: throw missingProperty("zoneId", "zoneId", reader), configId ?:
          throw missingProperty("configId", "configId", reader), connection ?:
          throw missingProperty("connectionType", "connection", reader), adNetwork,
          subNetwork, requestResponseLatency ?: throw missingProperty("requestResponseLatency",
          "requestResponseLatency", reader), deviceTimeInfo ?: throw
          missingProperty("deviceTimeInfo", "deviceTimeInfo", reader), message ?:
          throw missingProperty("message", "message", reader), privacySettings, time, id,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Report.Impression.Failed?) {
    // Null reports are rejected rather than written as JSON null; callers that need null support
    // must wrap the adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written on every call, including adNetwork and subNetwork when they are null,
    // so the output always has all thirteen names. The key connection matches what fromJson reads,
    // so output from toJson can be read back.
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value.requestId)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value.waterfallId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, value.configId)
    writer.name("connection")
    networkTypeAdapter.toJson(writer, value.connectionType)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value.adNetwork)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value.subNetwork)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value.requestResponseLatency)
    writer.name("deviceTimeInfo")
    deviceTimeInfoAdapter.toJson(writer, value.deviceTimeInfo)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value.privacySettings)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
