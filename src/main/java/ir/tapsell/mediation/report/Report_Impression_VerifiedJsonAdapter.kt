/*
 * Converts Report.Impression.Verified to and from JSON with Moshi, handing each field to a
 * per-type adapter obtained from the Moshi instance. fromJson matches each key to an index in
 * options and keeps a bitmask of which of the three defaulted properties (privacySettings, time,
 * id) appeared. If all three appeared, it calls the constructor directly. Otherwise it goes
 * through a reflective constructor, cached in constructorRef, which receives the mask so the
 * missing ones take their defaults. toJson writes all twelve properties in a fixed order, using
 * the key "connection" for connectionType.
 */
package ir.tapsell.mediation.report

import adnetwork.request.NetworkType
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import util.Duration as Time
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class Report_Impression_VerifiedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Report.Impression.Verified>() {
  /**
   * selectName returns each key's position in this list, and the when branches in fromJson depend
   * on those positions, so reordering or inserting a name here means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId",
      "waterfallId", "zoneId", "configId", "connection", "adNetwork", "subNetwork",
      "requestResponseLatency", "deviceTimeInfo", "privacySettings", "time", "id")

  /**
   * One non-null String adapter is reused for requestId, waterfallId, zoneId, configId and id; a
   * null value for any of them is rejected in fromJson.
   */
  private val requestIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "requestId")

  /**
   * The JSON key is "connection", while the Kotlin property is connectionType.
   */
  private val connectionTypeAdapter: JsonAdapter<NetworkType> =
      moshi.adapter(NetworkType::class.java, emptySet(), "connectionType")

  private val adNetworkAdapter: JsonAdapter<AdNetwork> =
      moshi.adapter(AdNetwork::class.java, emptySet(), "adNetwork")

  /**
   * Kept apart from requestIdAdapter because a null subNetwork is accepted rather than rejected.
   */
  private val subNetworkAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "subNetwork")

  /**
   * Shared by requestResponseLatency and time, which both use the Time type.
   */
  private val timeAdapter: JsonAdapter<Time> =
      moshi.adapter(Time::class.java, emptySet(), "requestResponseLatency")

  private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
      moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  @Volatile
  private var constructorRef: Constructor<Report.Impression.Verified>? = null

  override fun fromJson(reader: JsonReader): Report.Impression.Verified {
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
    // Each cleared bit marks a defaulted parameter that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required key throws unexpectedNull straight away, whereas an
        // absent key is only reported after the whole object has been read.
        0 -> requestId = requestIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)

        1 -> waterfallId = requestIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
            "waterfallId", reader)

        2 -> zoneId = requestIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
            reader)

        3 -> configId = requestIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
            "configId", reader)

        4 -> connectionType = connectionTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("connectionType", "connection", reader)

        // adNetwork and subNetwork may be null or absent; they go to the constructor as read, with
        // no check.
        5 -> adNetwork = adNetworkAdapter.fromJson(reader)
        6 -> subNetwork = subNetworkAdapter.fromJson(reader)
        7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)

        8 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)

        9 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
          // Clears bit 9 (0x200); bits 10 (0x400) and 11 (0x800) do the same for time and id
          // below.
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          id = requestIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffff1ff only when bits 9, 10 and 11 are all cleared. For example, if id
    // is absent, the mask is -1 with only bits 9 and 10 cleared, which is 0xfffff9ff, so the else
    // branch runs.
    if (mask0 == 0xfffff1ff.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return Report.Impression.Verified(
        requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
        waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
        connectionType = connectionType ?: throw Util.missingProperty("connectionType", "connection",
            reader),
        adNetwork = adNetwork,
        subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency ?: throw
            Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
        deviceTimeInfo = deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo",
            "deviceTimeInfo", reader),
        privacySettings = privacySettings as PrivacySettings,
        time = time as Time,
        id = id as String
      )
    } else {
      // The lookup matches the twelve property types in declaration order, then an Int for the
      // mask and the DEFAULT_CONSTRUCTOR_MARKER type. Adding, removing or reordering a property of
      // Verified changes this signature.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      if (localConstructor == null) {
        localConstructor =
            Report.Impression.Verified::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, NetworkType::class.java,
            AdNetwork::class.java, String::class.java, Time::class.java,
            DeviceTimeInfo::class.java, PrivacySettings::class.java, Time::class.java,
            String::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The arguments follow the same order as the lookup. Defaulted values that were never read
      // are passed as null, and the constructor uses the mask to replace them with defaults; the
      // final null fills the marker slot.
      return localConstructor.newInstance(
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
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Report.Impression.Verified?) {
    // A null value is refused here; writing a null needs the nullSafe() wrapper named in the
    // message.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    requestIdAdapter.toJson(writer, value.requestId)
    writer.name("waterfallId")
    requestIdAdapter.toJson(writer, value.waterfallId)
    writer.name("zoneId")
    requestIdAdapter.toJson(writer, value.zoneId)
    writer.name("configId")
    requestIdAdapter.toJson(writer, value.configId)
    // Mirrors the read side, where index 4 ("connection") feeds connectionType.
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, value.connectionType)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value.adNetwork)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value.subNetwork)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value.requestResponseLatency)
    writer.name("deviceTimeInfo")
    deviceTimeInfoAdapter.toJson(writer, value.deviceTimeInfo)
    writer.name("privacySettings")
    // privacySettings, time and id are always written, so output produced here always contains all
    // three defaulted keys.
    privacySettingsAdapter.toJson(writer, value.privacySettings)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("id")
    requestIdAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  /**
   * Returns the fixed text "GeneratedJsonAdapter(Report.Impression.Verified)"; 48 is only the
   * starting capacity of the builder.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("Report.Impression.Verified").append(')') }
}
