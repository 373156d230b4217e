/*
 * Moshi adapter for PlaybackPosition.Start, which serializes as an object holding just "delay".
 * That constructor parameter has a default, so fromJson records through bit 0 of mask0 whether
 * delay was seen. It builds the object directly when delay was seen, or through a reflectively
 * found synthetic defaults constructor when it was not. toJson emits only the delay key.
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

internal class TriggerTime_VideoRelative_PlaybackPosition_StartJsonAdapter(moshi: Moshi) :
    JsonAdapter<TriggerTime.VideoRelative.PlaybackPosition.Start>() {
  private val options: JsonReader.Options = JsonReader.Options.of("delay")

  private val delayAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
      "delay")

  @Volatile
  private var constructorRef: Constructor<TriggerTime.VideoRelative.PlaybackPosition.Start>? = null

  override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("TriggerTime.VideoRelative.PlaybackPosition.Start").append(')') }

  override fun fromJson(reader: JsonReader): TriggerTime.VideoRelative.PlaybackPosition.Start {
    var delay: Duration? = null
    // Trace: the mask starts at -1, and reading delay ANDs it with 0xfffffffe, giving 0xfffffffe.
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
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Matches only when delay was read; an object without it keeps -1 and takes the reflective
    // path.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TriggerTime.VideoRelative.PlaybackPosition.Start(
          delay = delay as Duration
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          TriggerTime.VideoRelative.PlaybackPosition.Start::class.java.getDeclaredConstructor(
              Duration::class.java, Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // With the mask bit set, the synthetic constructor ignores the null delay and applies the
      // declared default instead.
      return localConstructor.newInstance(
          delay,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: TriggerTime.VideoRelative.PlaybackPosition.Start?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delay")
    delayAdapter.toJson(writer, value.delay)
    writer.endObject()
  }
}
