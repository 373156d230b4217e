/*
 * Models one zone request per ad type; every instance carries a freshly generated random UUID.
 */
package adnetwork.request

import ads.AdType
import ads.request.BannerSize
import ir.tapsell.mediation.adnetwork.AdOptions
import util.RandomStrings

/**
 * One ad request of the host for a zone. [id] is fresh for every request; it is the ad id the host
 * gets back on a fill.
 */
sealed class AdRequest(val zoneId: String, val adType: AdType) {
    /**
     * It is set once at construction, so two requests for the same zone still get different ids.
     */
    val id: String = RandomStrings.randomUuid()

    /**
     * An alias of id, not a separate value.
     */
    val requestId: String get() = id

    class Interstitial(zoneId: String) : AdRequest(zoneId, AdType.INTERSTITIAL)

    class Banner(zoneId: String, val bannerSize: BannerSize) : AdRequest(zoneId, AdType.BANNER)

    class Native(zoneId: String) : AdRequest(zoneId, AdType.NATIVE)

    class Rewarded(zoneId: String, val options: AdOptions.Rewarded = AdOptions.Rewarded.DEFAULT) :
        AdRequest(zoneId, AdType.REWARDED)
}
