/*
 * Holds the settings for serving one ad format from one ad network zone: the network, zone id, gap
 * time, timeout and options, with one subclass per format so each JSON shape gets its own adapter.
 * Most subclasses accept any AdOptions; Native narrows options to AdOptions.Native and adds a
 * video-only flag.
 */
package ir.tapsell.mediation.adnetwork

import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import util.Duration as Time

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Sealed, so the six subclasses below are the only configs; the constructor fields are shared and
 * each subclass passes its values up unchanged.
 */
sealed class AdNetworkAdConfig(
    @Json(name = "adNetwork") val adNetwork: AdNetwork,
    @Json(name = "zoneId") val zoneId: String,
    @Json(name = "gapTime") val gapTime: Time,
    @Json(name = "timeout") val timeout: Time,
) {

    @Json(name = "options")
    abstract val options: AdOptions

    @JsonClass(generateAdapter = true)
    class Interstitial(
        adNetwork: AdNetwork,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) :
        AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Banner(
        adNetwork: AdNetwork,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) :
        AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Rewarded(
        adNetwork: AdNetwork,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) :
        AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    /**
     * nativeVideoOnly defaults to false when the constructor is called without it, and options
     * must be the native variant of AdOptions.
     */
    @JsonClass(generateAdapter = true)
    class Native(
        adNetwork: AdNetwork,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        @Json(name = "nativeVideoOnly") val nativeVideoOnly: Boolean = false,
        override val options: AdOptions.Native
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)


    @JsonClass(generateAdapter = true)
    class PreRoll(
        adNetwork: AdNetwork,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)


    @JsonClass(generateAdapter = true)
    class AppOpen(
        adNetwork: AdNetwork,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
}
