package ir.tapsell.mediation.ad.waterfall

import app.core.runtime.ExpiringValue
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import util.Duration

/**
 * A zone's ad networks in the order they are tried, as cached under the zone id. The cache drops it
 * at [expireTime] (epoch millis, the fetch time plus [ttl]).
 */
@JsonClass(generateAdapter = true)
data class Waterfall(
    val ttl: Duration,
    val id: String,
    override val expireTime: Long,
    val configs: List<AdNetworkAdConfig>,
) : ExpiringValue
