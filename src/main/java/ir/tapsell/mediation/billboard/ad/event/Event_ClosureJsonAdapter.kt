/*
 * Reads and writes Event.Closure as a JSON object with keys suggestionId (the adId property),
 * time, id and completionState, using field adapters taken from the given Moshi. fromJson records
 * in a bit mask which of time and id appeared. It then either calls the constructor directly or
 * uses a cached reflective constructor that lets absent fields take their defaults.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import util.Duration as Time
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

internal class Event_ClosureJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Closure>() {
  
  /**
   * selectName returns the index in this list, so 0 is suggestionId and 3 is completionState in
   * the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time",
      "id", "completionState")
  
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "adId")
  
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter<Time>(Time::class.java,
      emptySet(), "time")
  
  private val nullableListOfNullableBooleanAdapter: JsonAdapter<List<Boolean>> =
      moshi.adapter<List<Boolean>>(Types.newParameterizedType(List::class.java,
      Boolean::class.javaObjectType), emptySet(), "completionState")
  
  /**
   * Filled on first reflective use; two threads racing here only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Event.Closure>? = null

  /**
   * Capacity 35 is the exact length: 21 for the prefix, 13 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Event.Closure").append(')')
  }


  override fun fromJson(reader: JsonReader): Event.Closure? {
    var adId: String? = null
    var time: Time? = null
    var id: String? = null
    var completionState: List<Boolean>? = null
    // All bits start set; reading time clears bit 1 (0x2) and reading id clears bit 2 (0x4), so a
    // bit still set marks a parameter left to its default.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped rather than rejected.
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
        3 -> completionState =
            nullableListOfNullableBooleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("completionState", "completionState", reader)
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, so both time and id were read; adId and
    // completionState have no bit and throw missingProperty on either path when absent.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Event.Closure(
          adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time = time as Time,
          id = id as String,
          completionState = completionState ?: throw Util.missingProperty("completionState",
              "completionState", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      var constructor: Constructor<Event.Closure> = this.constructorRef ?:
          Event.Closure::class.java.getDeclaredConstructor(String::class.java, Time::class.java,
          String::class.java, List::class.java, Int::class.java,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // Example: if only time is present, mask0 is 0xfffffffd and bit 2 is still set, so id takes
      // its default; the trailing null fills the marker parameter.
      return constructor.newInstance(
          adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time,
          id,
          completionState ?: throw Util.missingProperty("completionState", "completionState", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Event.Closure?) {
    // Only non-null values are written; wrap with nullSafe to emit JSON null.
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
    writer.name("completionState")
    nullableListOfNullableBooleanAdapter.toJson(writer, value.completionState)
    writer.endObject()
  }
}
