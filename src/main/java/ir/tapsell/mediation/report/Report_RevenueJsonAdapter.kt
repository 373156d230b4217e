/*
 * Converts Report.Revenue to and from a JSON object with thirteen keys. fromJson matches each name
 * by index against a fixed option list and skips unknown names. It rejects an explicit null for
 * every field except adNetwork and subNetwork. A bit mask records which of the three defaulted
 * fields (privacySettings, time, id) were read. If all three were read, the primary constructor is
 * called directly; otherwise Kotlin's synthetic default-arguments constructor is looked up by
 * reflection, cached, and given the mask. toJson writes every field under the same key names.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import adnetwork.request.NetworkType
import com.squareup.moshi.internal.Util
import util.Duration as Time

internal class Report_RevenueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Report.Revenue>() {
  /**
   * Option indices must match the when branches in fromJson. The JSON key "connection" maps to the
   * property connectionType, so a rename or reorder here must be mirrored there and in toJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId",
      "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency",
      "deviceTimeInfo", "waterfallId", "revenue", "privacySettings", "time", "id")

  /**
   * One String adapter serves requestId, zoneId, configId, waterfallId and id.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "requestId")

  private val connectionTypeAdapter: JsonAdapter<NetworkType> =
      moshi.adapter(NetworkType::class.java, emptySet(), "connectionType")

  private val adNetworkAdapter: JsonAdapter<AdNetwork> =
      moshi.adapter(AdNetwork::class.java, emptySet(), "adNetwork")

  /**
   * Declared nullable because fromJson stores its result for subNetwork without any null check.
   */
  private val subNetworkAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subNetwork")

  private val timeAdapter: JsonAdapter<Time> =
      moshi.adapter(Time::class.java, emptySet(), "requestResponseLatency")

  private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
      moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

  private val revenueAdapter: JsonAdapter<AdRevenue> =
      moshi.adapter(AdRevenue::class.java, emptySet(), "revenue")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  @Volatile
  private var constructorRef: Constructor<Report.Revenue>? = null

  override fun fromJson(reader: JsonReader): Report.Revenue {
    // Every field starts null so that an absent key can be told apart from one that was read.
    // Required fields are checked only after the object ends.
    var requestId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: NetworkType? = null
    var adNetwork: AdNetwork? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var deviceTimeInfo: DeviceTimeInfo? = null
    var waterfallId: String? = null
    var revenue: AdRevenue? = null
    var privacySettings: PrivacySettings? = null
    var time: Time? = null
    var id: String? = null
    // A cleared bit marks a parameter with a default value that was read
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName returns -1 for a name outside options. Both the name and its value are
          // skipped so the reader stays positioned at the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("requestId", "requestId", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("zoneId", "zoneId", reader)
        2 -> configId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("configId", "configId", reader)
        3 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("connectionType", "connection", reader)
        4 -> {
          // No null check here: a JSON null or an absent key leaves adNetwork null, and both
          // constructor paths pass it through.
          adNetwork = adNetworkAdapter.fromJson(reader)
        }
        5 -> {
          subNetwork = subNetworkAdapter.fromJson(reader)
        }
        6 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
        7 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
        8 -> {
          waterfallId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("waterfallId", "waterfallId", reader)
        }
        9 -> revenue = revenueAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("revenue", "revenue", reader)
        10 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("privacySettings", "privacySettings", reader)
          // Clears bit 10. This is reached only after a non-null read, because a null throws
          // first; that is why the direct path can cast without a check.
          mask = mask and 0xFFFFFBFF.toInt()
        }
        11 -> {
          time = timeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("time", "time", reader)
          mask = mask and 0xFFFFF7FF.toInt()
        }
        12 -> {
          id = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("id", "id", reader)
          mask = mask and 0xFFFFEFFF.toInt()
        }
      }
    }
    reader.endObject()
    // 0xFFFFE3FF is every bit set except 10, 11 and 12, so this holds only when privacySettings,
    // time and id were all present. For example, if only time is missing, bit 11 stays set and the
    // reflective path is taken.
    if (mask == 0xFFFFE3FF.toInt()) {
      // All parameters with default values were read; call the constructor directly.
      return Report.Revenue(
          requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType = connectionType ?: throw Util.missingProperty("connectionType",
              "connection", reader),
          adNetwork = adNetwork,
          subNetwork = subNetwork,
          requestResponseLatency = requestResponseLatency ?: throw Util.missingProperty(
              "requestResponseLatency", "requestResponseLatency", reader),
          deviceTimeInfo = deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo",
              "deviceTimeInfo", reader),
          waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
              reader),
          revenue = revenue ?: throw Util.missingProperty("revenue", "revenue", reader),
          privacySettings = privacySettings as PrivacySettings,
          time = time as Time,
          id = id as String
      )
    } else {
      // At least one defaulted field was absent. The synthetic constructor substitutes its default
      // for each defaulted parameter whose bit is still set.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // The parameter list is the primary constructor's thirteen types plus an Int mask and the
        // marker type. Any change to Report.Revenue's constructor must be repeated here.
        localConstructor = Report.Revenue::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, NetworkType::class.java,
            AdNetwork::class.java, String::class.java, Time::class.java, DeviceTimeInfo::class.java,
            String::class.java, AdRevenue::class.java, PrivacySettings::class.java, Time::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }

      // Required fields are checked on this path as well, so a missing requestId throws
      // missingProperty either way. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
              "requestResponseLatency", reader),
          deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          revenue ?: throw Util.missingProperty("revenue", "revenue", reader),
          privacySettings,
          time,
          id,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Report.Revenue?) {
    // Only non-null values can be written; a null Report.Revenue needs the nullSafe() wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys match the options list, with connectionType under "connection", so output read back by
    // fromJson refills every field and takes the direct constructor path.
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value.requestId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, value.configId)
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
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value.waterfallId)
    writer.name("revenue")
    revenueAdapter.toJson(writer, value.revenue)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value.privacySettings)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  /**
   * The 36 only presizes the StringBuilder.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("Report.Revenue").append(')')
  }
}
