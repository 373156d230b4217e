/*
 * Moshi-serialized envelope header whose event_id, sent_at and dsn are all required non-null
 * strings.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnvelopeHeaderModel(
    @Json(name = "event_id") val eventId: String,
    @Json(name = "sent_at") val time: String,
    val dsn: String
)
