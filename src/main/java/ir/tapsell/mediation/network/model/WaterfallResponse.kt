/*
 * Models a zone's waterfall with one subclass per ad format, each fixing the element type of its
 * network list. The shared base gives a list with no nulls and the expiry time. Callers read
 * orderedAdNetworks rather than waterfall, since Rewarded and PreRoll allow null entries.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import util.Duration
import util.Durations

/**
 * A zone's waterfall as the server sends it, told apart by "adType". [waterfall] lists the networks
 * in the order they are tried; [ttl] is how long the waterfall may be used, a day when not sent.
 */
sealed class WaterfallResponse {
    abstract val waterfallId: String
    abstract val waterfall: List<RawAdNetworkAdConfig?>
    abstract val ttl: Duration

    /**
     * Computed anew on every access. For example, [A, null, B] gives [A, B] and keeps the server's
     * order.
     */
    val orderedAdNetworks: List<RawAdNetworkAdConfig> get() = waterfall.filterNotNull()

    /** Epoch millis until which the waterfall may be used, counted from now. */
    fun longExpireTime(): Long = System.currentTimeMillis() + ttl.toMillis()

    /**
     * Each subclass has a generated adapter; when the ttl field is missing, the constructor
     * default supplies DEFAULT_TTL.
     */
    @JsonClass(generateAdapter = true)
    class Rewarded(
        override val waterfallId: String,
        override val waterfall: List<RawAdNetworkAdConfig.Rewarded?>,
        @Json(name = "ttl") override val ttl: Duration = DEFAULT_TTL,
    ) : WaterfallResponse()

    @JsonClass(generateAdapter = true)
    class Interstitial(
        override val waterfallId: String,
        override val waterfall: List<RawAdNetworkAdConfig.Interstitial>,
        @Json(name = "ttl") override val ttl: Duration = DEFAULT_TTL,
    ) : WaterfallResponse()

    @JsonClass(generateAdapter = true)
    class Banner(
        override val waterfallId: String,
        override val waterfall: List<RawAdNetworkAdConfig.Banner>,
        @Json(name = "ttl") override val ttl: Duration = DEFAULT_TTL,
    ) : WaterfallResponse()

    @JsonClass(generateAdapter = true)
    class Native(
        override val waterfallId: String,
        override val waterfall: List<RawAdNetworkAdConfig.Native>,
        @Json(name = "ttl") override val ttl: Duration = DEFAULT_TTL,
    ) : WaterfallResponse()

    @JsonClass(generateAdapter = true)
    class PreRoll(
        override val waterfallId: String,
        override val waterfall: List<RawAdNetworkAdConfig.PreRoll?>,
        @Json(name = "ttl") override val ttl: Duration = DEFAULT_TTL,
    ) : WaterfallResponse()

    companion object {
        // A single Duration that every subclass shares as its fallback ttl.
        val DEFAULT_TTL: Duration = Durations.days(1)
    }
}
