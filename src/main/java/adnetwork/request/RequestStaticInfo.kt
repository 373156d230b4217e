/*
 * Fixed per-request details, set once when a request is registered.
 */
package adnetwork.request

import ads.AdType

data class RequestStaticInfo(
    val requestId: String,
    val zoneId: String,
    val adType: AdType,
    val waterfallId: String,
    val connectionType: NetworkType,
    val sdkConfigId: String,
)
