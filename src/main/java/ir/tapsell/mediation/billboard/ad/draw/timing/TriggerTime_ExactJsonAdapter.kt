/*
 * Moshi adapter for TriggerTime.Exact JSON objects with "delay" and "id" keys. fromJson records in
 * a bitmask whether delay appeared and then uses either the plain constructor or a cached
 * synthetic defaults constructor. The id is not a constructor argument: it is written onto
 * triggerId after construction. toJson writes both keys.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import util.Duration

internal class TriggerTime_ExactJsonAdapter(moshi: Moshi) :
    JsonAdapter<TriggerTime.Exact>() {
  /**
   * selectName returns the index into this list: 0 for "delay", 1 for "id", and -1 for any other
   * name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("delay", "id")

  private val delayAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
      "delay")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @Volatile
  private var constructorRef: Constructor<TriggerTime.Exact>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TriggerTime.Exact").append(')') }

  override fun fromJson(reader: JsonReader): TriggerTime.Exact {
    var delay: Duration? = null
    var id: String? = null
    // Bit 0 set means delay is still missing. Starting from -1 (all bits set), reading delay gives
    // 0xfffffffe and -1 = 0xfffffffe, the value tested after the loop.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          delay = delayAdapter.fromJson(reader) ?: throw unexpectedNull("delay",
              "delay", reader)
          // Mark the defaulted "delay" parameter as set
          mask0 = 0xfffffffe.toInt() and mask0
        }
        1 -> id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: TriggerTime.Exact
    // If delay never appeared, mask0 stays -1 and the synthetic constructor substitutes the
    // declared default for it.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      result = TriggerTime.Exact(
          delay = delay as Duration
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          TriggerTime.Exact::class.java.getDeclaredConstructor(Duration::class.java, Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      result = localConstructor.newInstance(
          delay,
          mask0,
          null
      )
    }
    // A JSON null id already threw inside the loop, so this fallback covers only a missing key.
    result.triggerId = id ?: result.triggerId
    return result
  }

  override fun toJson(writer: JsonWriter, value: TriggerTime.Exact?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delay")
    delayAdapter.toJson(writer, value.delay)
    writer.name("id")
    idAdapter.toJson(writer, value.triggerId)
    writer.endObject()
  }
}
