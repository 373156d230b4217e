package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The body of both waterfall calls. The default-waterfalls call sends no privacy settings.
 */
@JsonClass(generateAdapter = true)
internal data class WaterfallRequest(
    @Json(name = "platform") val platform: String,
    @Json(name = "operator") val operator: String?,
    @Json(name = "privacySettings") val privacySettings: PrivacySettings? = null,
    @Json(name = "extraParams") val extraParams: ExtraParams,
)
