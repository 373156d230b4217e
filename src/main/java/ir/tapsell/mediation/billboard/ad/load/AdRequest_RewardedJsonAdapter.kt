/*
 * Serializes AdRequest.Rewarded as {"zoneId": …} and parses it back. The loop in fromJson consumes
 * every name/value pair, keeping zoneId and skipping the others. The constructor call afterwards
 * turns a zoneId that never appeared into a missing-property error.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

internal class AdRequest_RewardedJsonAdapter(moshi: Moshi) : JsonAdapter<AdRequest.Rewarded>() {
  private val options: JsonReader.Options = JsonReader.Options.of("zoneId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "zoneId")

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(AdRequest.Rewarded)")
  }

  override fun fromJson(reader: JsonReader): AdRequest.Rewarded {
    reader.beginObject()

    var zoneId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // The elvis throw turns a JSON null into an error naming zoneId before any later keys are
        // read.
        0 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
      }
    }
    reader.endObject()
    return AdRequest.Rewarded(
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AdRequest.Rewarded?) {
    // Null is refused rather than written as JSON null; wrapping this adapter with nullSafe()
    // handles null before toJson is reached.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zoneId")
    stringAdapter.toJson(writer, value.zoneId)
    writer.endObject()
  }
}
