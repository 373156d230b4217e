/*
 * Moshi-serialized item header whose type defaults to event and content_type to application/json
 * when not supplied.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItemHeaderModel(val type: String = "event",
                             @Json(name = "content_type") val contentType: String
                             = "application/json")
