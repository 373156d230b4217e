/*
 * Moshi adapter for PlaybackPosition.Complete, whose only JSON key "delay" maps to a constructor
 * parameter with a default. fromJson notes in a bitmask whether delay was read, then either calls
 * the constructor directly or invokes the synthetic defaults constructor through reflection,
 * caching it after the first lookup. toJson writes the delay key alone.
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

internal class TriggerTime_VideoRelative_PlaybackPosition_CompleteJsonAdapter(moshi: Moshi) :
    JsonAdapter<TriggerTime.VideoRelative.PlaybackPosition.Complete>() {
  private val options: JsonReader.Options = JsonReader.Options.of("delay")

  private val delayAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
      "delay")

  @Volatile
  private var constructorRef: Constructor<TriggerTime.VideoRelative.PlaybackPosition.Complete>? =
      null

  override fun toString(): String = buildString(73) {
      append("GeneratedJsonAdapter(").append("TriggerTime.VideoRelative.PlaybackPosition.Complete").append(')') }

  override fun fromJson(reader: JsonReader): TriggerTime.VideoRelative.PlaybackPosition.Complete {
    var delay: Duration? = null
    // -1 means every defaulted parameter is still unset; clearing bit 0 for delay yields
    // 0xfffffffe.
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
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped together with their values, so extra fields do not fail
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"delay": ...} leaves mask0 at 0xfffffffe and takes this branch, while {} leaves -1
    // and goes reflective.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TriggerTime.VideoRelative.PlaybackPosition.Complete(
          delay = delay as Duration
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          TriggerTime.VideoRelative.PlaybackPosition.Complete::class.java.getDeclaredConstructor(
              Duration::class.java, Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The arguments are the possibly null delay, the mask telling the constructor which
      // parameters to default, and a null for the DEFAULT_CONSTRUCTOR_MARKER parameter.
      return localConstructor.newInstance(
          delay,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: TriggerTime.VideoRelative.PlaybackPosition.Complete?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delay")
    delayAdapter.toJson(writer, value.delay)
    writer.endObject()
  }
}
