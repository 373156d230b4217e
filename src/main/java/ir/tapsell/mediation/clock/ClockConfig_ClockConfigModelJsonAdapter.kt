/*
 * Reads and writes ClockConfig.ClockConfigModel as a JSON object with the single key "ntpHosts",
 * handing the list itself to a Moshi adapter for List<String>. Parsing walks the object's names
 * against a prebuilt options table, skips every other key, and fails when ntpHosts is null or
 * never appears. Writing needs a non-null model and always emits that one key.
 */
package ir.tapsell.mediation.clock

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ClockConfig_ClockConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<ClockConfig.ClockConfigModel>() {
  /**
   * The index that selectName returns is the position in this table, so 0 means "ntpHosts".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ntpHosts")

  private val ntpHostsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "ntpHosts")

  override fun fromJson(reader: JsonReader): ClockConfig.ClockConfigModel {
    var ntpHosts: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once instead of counting as missing; if the key repeats,
        // the last value wins.
        0 -> ntpHosts = ntpHostsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ntpHosts",
            "ntpHosts", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached with ntpHosts still null only when the key never appeared, which throws
    // missingProperty.
    return ClockConfig.ClockConfigModel(
        ntpHosts = ntpHosts ?: throw Util.missingProperty("ntpHosts", "ntpHosts", reader)
    )
  }

  /**
   * A null model throws here, so callers must wrap this adapter with nullSafe() to accept null.
   */
  override fun toJson(writer: JsonWriter, value_: ClockConfig.ClockConfigModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ntpHosts")
    ntpHostsAdapter.toJson(writer, value_.ntpHosts)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("ClockConfig.ClockConfigModel").append(')')
  }
}
