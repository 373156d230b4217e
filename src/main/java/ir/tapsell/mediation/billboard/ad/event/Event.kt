package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import util.Durations
import util.RandomStrings
import util.Duration as Time

/**
 * A sealed class representing different types of events related to ad interactions.
 * Events include click events, impression events, failure events, and closure events.
 *
 * @property adId The ID of the ad.
 * @property time The time when the event occurred.
 * @property id Unique ID for the event.
 */
sealed class Event(
    @Json(name = "suggestionId")
    val adId: String,
    val time: Time,
    val id: String
) {

    /**
     * Checks if two events are the same based on their IDs.
     *
     * @param other The other object to compare.
     * @return True if the events share the same ID.
     */
    final override fun equals(other: Any?): Boolean {
        // Only id decides equality. Two events with different adId, time or type but the same id
        // are equal. Events built with the default id each get a fresh UUID, so otherwise
        // identical events are not equal.
        return other is Event && id == other.id
    }

    /**
     * Provides a hash code based on the event's ID.
     *
     * @return The hash code for the event.
     */
    final override fun hashCode(): Int {
        // Hashes id alone to stay consistent with equals, so sets and maps deduplicate events by
        // id.
        return id.hashCode()
    }

    /**
     * Represents a click event, which contains the element tag of the clicked element.
     *
     * @property elementTag The tag of the clicked element.
     */
    @JsonClass(generateAdapter = true)
    class Click(
        adId: String,
        time: Time = Durations.now(),
        id: String = RandomStrings.randomUuid(),
        val elementTag: String
    ) : Event(adId, time, id)

    /**
     * Represents an impression event (e.g., when an ad is shown).
     */
    @JsonClass(generateAdapter = true)
    class Impression(
        adId: String,
        time: Time = Durations.now(),
        id: String = RandomStrings.randomUuid(),
    ) : Event(adId, time, id)

    /**
     * Represents a failure event containing a failure message.
     *
     * @property message The message describing the failure.
     */
    @JsonClass(generateAdapter = true)
    class Failure(
        adId: String,
        time: Time = Durations.now(),
        id: String = RandomStrings.randomUuid(),
        val message: String
    ) : Event(adId, time, id)

    /**
     * Represents a closure event, which includes a list of completion states.
     *
     * @property completionState The list of completion states.
     */
    @JsonClass(generateAdapter = true)
    class Closure(
        adId: String,
        time: Time = Durations.now(),
        id: String = RandomStrings.randomUuid(),
        val completionState: List<Boolean>
    ) : Event(adId, time, id)
}
