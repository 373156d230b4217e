/*
 * Serialises Callback.Custom, which carries the five shared callback fields plus a TriggerTime, to
 * and from JSON with Moshi. fromJson reads the object in one pass, keeping each known key in a
 * nullable local. Once the object closes, fromJson demands all six keys before it calls the Custom
 * constructor. toJson writes the six keys in a fixed order. The nested triggerTime is delegated to
 * whatever adapter Moshi supplies for TriggerTime.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

class Callback_CustomJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Custom>() {
  /**
   * Indices follow this list, so triggerTime is matched as 5 in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount",
      "successReport", "failureReport", "triggerTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tryCount")

  /**
   * The single boolean adapter is reused for both report flags.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "successReport")

  /**
   * The TriggerTime adapter is looked up from Moshi, so the JSON shape of triggerTime is whatever
   * that adapter reads and writes.
   */
  private val triggerTimeAdapter: JsonAdapter<TriggerTime> =
      moshi.adapter(TriggerTime::class.java, emptySet(), "triggerTime")

  override fun fromJson(reader: JsonReader): Callback.Custom {
    var tag: String? = null
    var url: String? = null
    var tryCount: Int? = null
    var successReport: Boolean? = null
    var failureReport: Boolean? = null
    var triggerTime: TriggerTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any unlisted key yields -1, and a repeated key overwrites the value stored for its first
      // occurrence.
      when (reader.selectName(options)) {
        0 -> {
          tag = stringAdapter.fromJson(reader)
          if (tag == null) {
            throw Util.unexpectedNull("tag", "tag", reader)
          }
        }
        1 -> {
          url = stringAdapter.fromJson(reader)
          if (url == null) {
            throw Util.unexpectedNull("url", "url", reader)
          }
        }
        2 -> {
          tryCount = intAdapter.fromJson(reader)
          if (tryCount == null) {
            throw Util.unexpectedNull("tryCount", "tryCount",
                reader)
          }
        }
        3 -> {
          successReport = booleanAdapter.fromJson(reader)
          if (successReport == null) {
            throw Util.unexpectedNull("successReport", "successReport",
                reader)
          }
        }
        4 -> {
          failureReport = booleanAdapter.fromJson(reader)
          if (failureReport == null) {
            throw Util.unexpectedNull("failureReport", "failureReport",
                reader)
          }
        }
        5 -> {
          triggerTime = triggerTimeAdapter.fromJson(reader)
          // An explicit null triggerTime is rejected here, the same as the scalar fields.
          if (triggerTime == null) {
            throw Util.unexpectedNull("triggerTime", "triggerTime",
                reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped along with the name, which keeps the reader positioned at the
          // next key even when the unknown value is nested.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so an object that has only triggerTime fails first on tag.
    // An object missing just triggerTime fails on the last check.
    return Callback.Custom(
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount",
        reader),
        successReport = successReport ?: throw Util.missingProperty(
        "successReport", "successReport", reader),
        failureReport = failureReport ?: throw Util.missingProperty(
        "failureReport", "failureReport", reader),
        triggerTime = triggerTime ?: throw Util.missingProperty("triggerTime", "triggerTime", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Callback.Custom?) {
    // Null is not written as JSON null here, and wrapping with nullSafe() is required for that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tag")
    stringAdapter.toJson(writer, value_.tag)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("tryCount")
    intAdapter.toJson(writer, value_.tryCount)
    writer.name("successReport")
    booleanAdapter.toJson(writer, value_.successReport)
    writer.name("failureReport")
    booleanAdapter.toJson(writer, value_.failureReport)
    // triggerTime is written last, after the five shared fields, which mirrors the order of the
    // options list.
    writer.name("triggerTime")
    triggerTimeAdapter.toJson(writer, value_.triggerTime)
    writer.endObject()
  }

  /**
   * 37 is the exact length of the result: 21 characters for the prefix, 15 for Callback.Custom and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("Callback.Custom").append(')') }
}
