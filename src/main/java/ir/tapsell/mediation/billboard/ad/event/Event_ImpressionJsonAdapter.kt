/*
 * Reads and writes Event.Impression as a JSON object with suggestionId, time and id, where
 * suggestionId carries adId. Only adId is required. time and id are tracked in a mask, so when
 * either is missing the cached reflective constructor supplies its default.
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

internal class Event_ImpressionJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Impression>() {
  
  /**
   * Index 0 maps to adId, 1 to time and 2 to id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time",
      "id")
  
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "adId")
  
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter<Time>(Time::class.java,
      emptySet(), "time")
  
  /**
   * Cached so getDeclaredConstructor runs once; Volatile publishes the reference to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<Event.Impression>? = null

  /**
   * Capacity 38 equals 21 for the prefix, 16 for Event.Impression and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Event.Impression").append(')')
  }


  override fun fromJson(reader: JsonReader): Event.Impression? {
    var adId: String? = null
    var id: String? = null
    var time: Time? = null
    // A set bit marks a defaulted parameter: bit 1 for time, bit 2 for id.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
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
      }
    }
    reader.endObject()
    // Example: with both present, -1 and 0xfffffffd and 0xfffffffb gives 0xfffffff9, so the casts
    // below cannot fail.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Event.Impression(
          adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time = time as Time,
          id = id as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      var constructor: Constructor<Event.Impression> = this.constructorRef ?:
          Event.Impression::class.java.getDeclaredConstructor(String::class.java,
          Time::class.java, String::class.java, Int::class.java,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // The mask tells the constructor which of time and id to default; the null fills the marker
      // slot.
      return constructor.newInstance(
          adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time,
          id,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Event.Impression?) {
    // Nullable values must go through nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestionId")
    stringAdapter.toJson(writer, value.adId)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
