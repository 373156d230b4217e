/*
 * Converts Callback.Click to and from a JSON object with Moshi. fromJson walks the object once and
 * stores each known key in a nullable local. After the loop it checks that all five keys were seen
 * before it builds the Click. toJson writes the same five keys back in a fixed order, using
 * delegate adapters fetched once at construction.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class Callback_ClickJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Click>() {
  /**
   * The key order here fixes the indices that selectName returns, with tag at 0 and failureReport
   * at 4, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount",
      "successReport", "failureReport")

  /**
   * One string adapter serves both tag and url, and the boolean adapter likewise serves both
   * report flags.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tryCount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "successReport")

  override fun fromJson(reader: JsonReader): Callback.Click {
    var tag: String? = null
    var url: String? = null
    var tryCount: Int? = null
    var successReport: Boolean? = null
    var failureReport: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites its earlier value, because each branch reassigns its
      // local.
      when (reader.selectName(options)) {
        0 -> {
          tag = stringAdapter.fromJson(reader)
          // An explicit JSON null is rejected at once, while an absent key is only caught after
          // the loop.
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
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unrecognised key such as "extra": 1 is consumed together with its whole value, so
          // extra server fields do not break the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object that lacks url reaches this point with url still null and throws a
    // missing-property error naming url.
    return Callback.Click(
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount",
        reader),
        successReport = successReport ?: throw Util.missingProperty(
        "successReport", "successReport", reader),
        failureReport = failureReport ?: throw Util.missingProperty(
        "failureReport", "failureReport", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Callback.Click?) {
    // Null is refused rather than written as JSON null, so callers who need null must wrap the
    // adapter with nullSafe().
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
    writer.endObject()
  }

  /**
   * The capacity of 36 is the exact length of the result: 21 characters for the prefix, 14 for
   * Callback.Click and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("Callback.Click").append(')') }
}
