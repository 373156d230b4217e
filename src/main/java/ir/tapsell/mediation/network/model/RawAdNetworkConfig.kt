package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import util.Duration
import util.Durations

/**
 * One enabled ad network as the server sends it; the name is matched to AdNetworkTypes.AdNetwork
 * when it is turned into an AdNetworkConfig. The timeout is in milliseconds.
 */
@JsonClass(generateAdapter = true)
internal data class RawAdNetworkConfig(
    @Json(name = "name") val name: String,
    @Json(name = "appKey") val appKey: String,
    @Json(name = "appId") val appId: String? = null,
    @Json(name = "timeout") val timeout: Duration = Durations.of(1),
)
