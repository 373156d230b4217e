/*
 * Converts SessionActivity to and from a JSON object with Moshi. fromJson reads the keys in any
 * order into nullable locals and skips unknown keys. It builds the object only after endObject,
 * once all four values are present. toJson always writes the four fields in a fixed order. One
 * Time adapter serves both time fields, and a String adapter and a Long adapter serve the rest.
 */
package ir.tapsell.mediation.session

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import util.Duration as Time

internal class SessionActivityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SessionActivity>() {
  /**
   * selectName returns an index into this list, so the order here must match the 0 to 3 branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "startTime",
      "originalStartTime", "duration")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java,
      emptySet(), "startTime")

  /**
   * javaPrimitiveType requests the adapter for the primitive long, which matches the non-null
   * duration field.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "duration")

  override fun fromJson(reader: JsonReader): SessionActivity {
    // The nullable locals separate a key that was never seen from one that was read, which the
    // checks after the loop depend on.
    var name: String? = null
    var startTime: Time? = null
    var originalStartTime: Time? = null
    var duration: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws unexpectedNull here, while an absent key is reported later
        // as missingProperty. If a key repeats, each read overwrites the local, so the last value
        // wins.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> startTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
            "startTime", reader)
        2 -> originalStartTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalStartTime",
            "originalStartTime", reader)
        3 -> duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If any one of the four keys is missing, construction fails. For example, an object with only
    // name, startTime and duration throws missingProperty for originalStartTime.
    return SessionActivity(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
        originalStartTime = originalStartTime ?: throw Util.missingProperty("originalStartTime",
            "originalStartTime", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SessionActivity?) {
    // The adapter does not accept a null value. Callers that need null must wrap it with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("startTime")
    timeAdapter.toJson(writer, value.startTime)
    writer.name("originalStartTime")
    timeAdapter.toJson(writer, value.originalStartTime)
    writer.name("duration")
    longAdapter.toJson(writer, value.duration)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SessionActivity").append(')') }
}
