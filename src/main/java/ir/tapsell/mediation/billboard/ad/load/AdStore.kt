/*
 * Keeps loaded ads by ad id and, for banner requests, also records the requested size under that
 * id in the shared state registry.
 */
package ir.tapsell.mediation.billboard.ad.load

import app.billboard.StateRegistry
import ads.AdEvent

internal class AdStore(val bannerSizeStore: StateRegistry) {
  val ads = mutableMapOf<String, AdEvent>()

  fun removeAd(id: String): AdEvent? {
    return ads.remove(id)
  }

  fun putAd(
    request: AdRequest,
    ad: AdEvent,
  ) {
    // A second ad with the same id replaces the first.
    ads[ad.adId] = ad
    // Banner sizes are remembered per ad id
    if (request is AdRequest.Banner) {
      bannerSizeStore.states[ad.adId] = request.bannerSize
    }
  }
}
