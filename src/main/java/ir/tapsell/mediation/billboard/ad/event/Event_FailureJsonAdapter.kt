/*
 * Reads and writes Event.Failure as a JSON object with keys suggestionId, time, id and message,
 * where suggestionId holds adId. adId, id and message share one String adapter. fromJson tracks
 * time and id in a bit mask and falls back to a cached reflective constructor when either is
 * missing.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import util.Duration as Time
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

internal class Event_FailureJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Failure>() {
  
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time",
      "id", "message")
  
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "adId")
  
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter<Time>(Time::class.java,
      emptySet(), "time")
  
  @Volatile
  private var constructorRef: Constructor<Event.Failure>? = null

  /**
   * Capacity 35 is 21 characters of prefix, 13 for Event.Failure and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Event.Failure").append(')')
  }


  override fun fromJson(reader: JsonReader): Event.Failure? {
    var adId: String? = null
    var time: Time? = null
    var id: String? = null
    var message: String? = null
    // Starts as -1; clearing 0x2 records time and clearing 0x4 records id, the two parameters that
    // may fall back to defaults.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws unexpectedNull, which names both the property and its JSON
        // key.
        0 -> adId =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "suggestionId", reader)
        1 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> message =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
      }
    }
    reader.endObject()
    // Equals 0xfffffff9 only when both bits were cleared. Example: if neither time nor id is
    // present, mask0 stays -1, so the reflective path fills both from defaults.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Event.Failure(
          adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time = time as Time,
          id = id as String,
          message = message ?: throw Util.missingProperty("message", "message", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      var constructor: Constructor<Event.Failure> = this.constructorRef ?:
          Event.Failure::class.java.getDeclaredConstructor(String::class.java, Time::class.java,
          String::class.java, String::class.java, Int::class.java,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // The reflective lookup runs once and is reused via constructorRef; a missing message still
      // throws here, as it has no mask bit.
      return constructor.newInstance(
          adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time,
          id,
          message ?: throw Util.missingProperty("message", "message", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Event.Failure?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list.
    writer.beginObject()
    writer.name("suggestionId")
    stringAdapter.toJson(writer, value.adId)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
