package adnetwork.request

import ir.tapsell.mediation.ad.AdFillInfo

/**
 * Store of the ads that have been filled so far, keyed by ad id.
 *
 * [filledAds] maps an ad id to its [AdFillInfo] and is populated by [AdFilledHandler].
 */
class FilledAdsStore constructor(
    val requestStateHolder: RequestStateHolder,
) {
    /**
     * One entry per ad id; the last write wins, and the map is empty until the first fill.
     */
    val filledAds = mutableMapOf<String, AdFillInfo>()
}
