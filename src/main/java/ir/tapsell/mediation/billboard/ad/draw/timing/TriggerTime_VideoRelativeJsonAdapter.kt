/*
 * Moshi adapter for TriggerTime.VideoRelative objects with "videoTag", "position" and "id" keys.
 * Nested position objects go through the PlaybackPosition adapter obtained from Moshi. videoTag
 * and position are required constructor arguments, while id is copied onto triggerId after
 * construction and may be absent.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class TriggerTime_VideoRelativeJsonAdapter(moshi: Moshi) :
    JsonAdapter<TriggerTime.VideoRelative>() {
  /**
   * The index order drives the when branches: 0 is videoTag, 1 is position, 2 is id, and -1 marks
   * unknown names, which are skipped along with their values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("videoTag", "position", "id")

  /**
   * This single String adapter serves both videoTag and id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "videoTag")

  private val positionAdapter: JsonAdapter<TriggerTime.VideoRelative.PlaybackPosition> =
      moshi.adapter(TriggerTime.VideoRelative.PlaybackPosition::class.java, emptySet(), "position")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TriggerTime.VideoRelative").append(')') }

  override fun fromJson(reader: JsonReader): TriggerTime.VideoRelative {
    var videoTag: String? = null
    var position: TriggerTime.VideoRelative.PlaybackPosition? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> videoTag = stringAdapter.fromJson(reader) ?: throw unexpectedNull("videoTag",
            "videoTag", reader)
        1 -> position = positionAdapter.fromJson(reader) ?: throw unexpectedNull("position",
            "position", reader)
        2 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No defaults exist here, so a missing videoTag or position throws missingProperty instead of
    // building a partial object; an explicit null already threw unexpectedNull in the loop.
    val result = TriggerTime.VideoRelative(
        videoTag = videoTag ?: throw missingProperty("videoTag", "videoTag", reader),
        position = position ?: throw missingProperty("position", "position", reader)
    )
    // Without an id key, the triggerId set by the constructor is kept.
    result.triggerId = id ?: result.triggerId
    return result
  }

  override fun toJson(writer: JsonWriter, value: TriggerTime.VideoRelative?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("videoTag")
    stringAdapter.toJson(writer, value.videoTag)
    writer.name("position")
    positionAdapter.toJson(writer, value.position)
    writer.name("id")
    stringAdapter.toJson(writer, value.triggerId)
    writer.endObject()
  }
}
