/*
 * Describes one ad network placement for a given ad format as read from JSON. The base class holds
 * the network name, zone id, gap time and timeout shared by all six formats, and each subclass
 * supplies that format's options. Each subclass asks Moshi for an adapter through JsonClass and
 * gives options a format-specific default that applies when the JSON omits that key.
 */
package ir.tapsell.mediation.network.model

import util.Duration

import ir.tapsell.mediation.adnetwork.AdOptions

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class RawAdNetworkAdConfig(
    @Json(name = "adNetwork")
    val adNetwork: String,
    @Json(name = "zoneId")
    val zoneId: String,
    @Json(name = "gapTime")
    val gapTime: Duration,
    @Json(name = "timeout")
    val timeout: Duration,
) {

    /**
     * Abstract so each subclass can declare its own default; Native also narrows the type to
     * AdOptions.Native.
     */
    @Json(name = "options")
    abstract val options: AdOptions

    @JsonClass(generateAdapter = true)
    class Rewarded(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptions = AdOptions.Rewarded.DEFAULT
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Interstitial(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptions = AdOptions.Interstitial.DEFAULT
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Banner(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptions = AdOptions.Banner.DEFAULT
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class PreRoll(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptions = AdOptions.PreRoll.DEFAULT
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class AppOpen(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptions = AdOptions.AppOpen.DEFAULT
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    /**
     * Native is the only format with an extra key, nativeVideoOnly, defaulting to false; its
     * options default is set separately, and nothing here derives one from the other.
     */
    @JsonClass(generateAdapter = true)
    class Native(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        @Json(name = "nativeVideoOnly") val nativeVideoOnly: Boolean = false,
        override val options: AdOptions.Native = AdOptions.Native(false)
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
}
