/*
 * Reads and writes Callback.Closure as a flat JSON object of five fields through Moshi. Parsing
 * collects each recognised key into a local during one pass and then requires every local to be
 * non-null before it constructs the Closure. Writing emits all five keys in declaration order. The
 * string, int and boolean adapters are resolved from the Moshi instance when the adapter is
 * created.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class Callback_ClosureJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Closure>() {
  /**
   * The position of each name in this list is the index matched in fromJson, so reordering it
   * would route values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount",
      "successReport", "failureReport")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tryCount")

  /**
   * Both successReport and failureReport go through this single boolean adapter.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "successReport")

  override fun fromJson(reader: JsonReader): Callback.Closure {
    var tag: String? = null
    var url: String? = null
    var tryCount: Int? = null
    var successReport: Boolean? = null
    var failureReport: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options, and that case is handled by the skip
      // branch.
      when (reader.selectName(options)) {
        0 -> {
          tag = stringAdapter.fromJson(reader)
          // A present but null tag fails here, while a missing tag is reported differently after
          // endObject.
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
          // The value is skipped as well as the name, so that nested objects or arrays under an
          // unknown key are fully consumed.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each elvis throws a missing-property error for the first absent key in this order, so an
    // object that lacks both tag and url reports tag.
    return Callback.Closure(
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

  override fun toJson(writer: JsonWriter, value_: Callback.Closure?) {
    // A null Closure throws instead of producing JSON null, and nullSafe() is the way to allow
    // null.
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
   * 38 matches the length of the built string: 21 characters for the prefix, 16 for
   * Callback.Closure and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Callback.Closure").append(')') }
}
