/*
 * Each subclass fixes its AdType in the superclass call, and the sealed parent makes a when over
 * the four subclasses exhaustive. Rewarded carries nullable options, banner carries a size, and
 * native carries a video-only flag with non-null native options; interstitial adds nothing.
 */
package ads.request

import ads.AdType
import ir.tapsell.mediation.adnetwork.AdOptions

/**
 * A request to one ad network: the mediation ids to fill ([ids], one ad each) and the network's
 * own zone id.
 */
sealed class AdNetworkRequest(val ids: List<String>, val zoneId: String, val adType: AdType)

class InterstitialAdNetworkRequest(id: List<String>, zoneId: String) :
    AdNetworkRequest(id, zoneId, AdType.INTERSTITIAL)

class RewardedAdNetworkRequest(id: List<String>, zoneId: String, val options: AdOptions?) :
    AdNetworkRequest(id, zoneId, AdType.REWARDED)

class BannerAdNetworkRequest(id: List<String>, zoneId: String, val bannerSize: BannerSize) :
    AdNetworkRequest(id, zoneId, AdType.BANNER)

class NativeAdNetworkRequest(
    id: List<String>,
    zoneId: String,
    val nativeVideoOnly: Boolean,
    val options: AdOptions.Native,
) : AdNetworkRequest(id, zoneId, AdType.NATIVE)
