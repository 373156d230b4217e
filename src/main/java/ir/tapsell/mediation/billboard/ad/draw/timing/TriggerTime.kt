/*
 * Describes when a trigger fires: after an exact delay, relative to an element appearing,
 * disappearing or being clicked, or relative to the start or completion of a video's playback.
 * Every delay defaults to zero milliseconds when it is not given. Each subclass gets a triggerId
 * from the sealed base class, and it lives outside the data-class constructors.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import util.RandomStrings
import util.Duration as Time
import util.Durations.millis as timeOf

sealed class TriggerTime {
  @JsonClass(generateAdapter = true)
  data class Exact(
    @Json(name = "delay") val delay: Time = timeOf(0L)
  ) : TriggerTime()

  @JsonClass(generateAdapter = true)
  data class ElementRelative(
    @Json(name = "elementTag") val elementTag: String,
    @Json(name = "state") val state: ElementState,
    @Json(name = "delay") val delay: Time = timeOf(0L)
  ) : TriggerTime() {
    /**
     * These are the element events an ElementRelative trigger can be tied to, and each one is read
     * by Moshi's enum adapter.
     */
    enum class ElementState {
      APPEAR, DISAPPEAR, CLICK
    }
  }

  @JsonClass(generateAdapter = true)
  data class VideoRelative(
    @Json(name = "videoTag") val videoTag: String,
    @Json(name = "position") val position: PlaybackPosition,
  ) : TriggerTime() {
    /**
     * Start and Complete each carry their own delay, measured from that point in the playback.
     */
    sealed class PlaybackPosition {
      @JsonClass(generateAdapter = true)
      data class Start(
        @Json(name = "delay") val delay: Time = timeOf(0L)
      ) : PlaybackPosition()

      @JsonClass(generateAdapter = true)
      data class Complete(
        @Json(name = "delay") val delay: Time = timeOf(0L)
      ) : PlaybackPosition()
    }
  }

  // Random per instance; replaced by the "id" value when one is read from JSON.
  var triggerId: String = RandomStrings.randomUuid()
}
