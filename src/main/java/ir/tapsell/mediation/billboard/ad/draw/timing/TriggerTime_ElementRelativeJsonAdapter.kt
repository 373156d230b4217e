/*
 * Converts a TriggerTime.ElementRelative to and from JSON, with elementTag and state required,
 * delay optional, and an optional "id". The mask tracks only delay, because that is the only
 * constructor parameter with a default. A missing elementTag or state raises missingProperty. The
 * "id" is not a constructor argument: after construction it overwrites the random triggerId.
 * toJson writes triggerId back under "id", so reading the output again keeps the same identifier.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.ElementRelative.ElementState
import java.lang.reflect.Constructor
import util.Duration as Time

class TriggerTime_ElementRelativeJsonAdapter(moshi: Moshi) : JsonAdapter<TriggerTime.ElementRelative>() {
  private val options: JsonReader.Options = JsonReader.Options.of("elementTag", "state",
      "delay", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "elementTag")

  private val elementStateAdapter: JsonAdapter<ElementState> = moshi.adapter(ElementState::class.java,
      emptySet(), "state")

  private val durationAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java,
      emptySet(), "delay")

  @Volatile
  private var cachedConstructor: Constructor<TriggerTime.ElementRelative>? = null

  override fun fromJson(reader: JsonReader): TriggerTime.ElementRelative {
    reader.beginObject()

    // Only bit 2 (delay) is ever cleared. elementTag and state are required, so they need no bit.
    var bitMask: Int = -1
    var elementTag: String? = null
    var state: ElementState? = null
    var delay: Time? = null
    var id: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any of these keys throws at once, so only an absent key reaches the
          // missing-property checks below.
          elementTag = stringAdapter.fromJson(reader)
              ?: throw unexpectedNull("elementTag", "elementTag", reader)
        }

        1 -> {
          state = elementStateAdapter.fromJson(reader)
              ?: throw unexpectedNull("state", "state", reader)
        }

        2 -> {
          delay = durationAdapter.fromJson(reader)
              ?: throw unexpectedNull("delay", "delay", reader)
          bitMask = bitMask and 0x4.inv()
        }

        3 -> {
          // The id is read with the same string adapter as elementTag and is held until the object
          // has been built.
          id = stringAdapter.fromJson(reader)
              ?: throw unexpectedNull("id", "id", reader)
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    val result: TriggerTime.ElementRelative
    // 0xfffffffb is -1 with only bit 2 cleared, which means delay was present, so the direct
    // constructor can be used.
    if (bitMask == 0xfffffffb.toInt()) {
      result = TriggerTime.ElementRelative(
        elementTag ?: throw missingProperty("elementTag", "elementTag", reader),
        state ?: throw missingProperty("state", "state", reader),
        delay as Time
      )
    } else {
      val localConstructor: Constructor<TriggerTime.ElementRelative> = cachedConstructor ?:
          TriggerTime.ElementRelative::class.java.getDeclaredConstructor(String::class.java,
          ElementState::class.java, Time::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // The required fields are checked before the reflective call, so missing input throws
      // missingProperty and not a reflection error.
      result = localConstructor.newInstance(
        elementTag ?: throw missingProperty("elementTag", "elementTag", reader),
        state ?: throw missingProperty("state", "state", reader),
        delay,
        bitMask,
        null
      )
    }
    // When no "id" key was read, the random UUID set at construction is kept.
    result.triggerId = id ?: result.triggerId
    return result
  }

  override fun toJson(writer: JsonWriter, value_: TriggerTime.ElementRelative?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("elementTag")
    stringAdapter.toJson(writer, value_.elementTag)
    writer.name("state")
    elementStateAdapter.toJson(writer, value_.state)
    writer.name("delay")
    durationAdapter.toJson(writer, value_.delay)
    writer.name("id")
    // Writing triggerId under "id" is what lets fromJson restore the same identifier later.
    stringAdapter.toJson(writer, value_.triggerId)
    writer.endObject()
  }

  /**
   * The capacity 49 is the length of the resulting string.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter")
      append('(')
      append("TriggerTime.ElementRelative")
      append(')')
    }
}
