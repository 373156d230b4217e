/*
 * Models the ad formats a load can request, each tied to a zone id; only Banner also carries a
 * size, and each subtype has its own Moshi adapter.
 */
package ir.tapsell.mediation.billboard.ad.load

import ads.request.BannerSize
import com.squareup.moshi.JsonClass

internal sealed class AdRequest(val zoneId: String) {

  @JsonClass(generateAdapter = true)
  class Rewarded(zoneId: String) : AdRequest(zoneId)

  @JsonClass(generateAdapter = true)
  class Interstitial(zoneId: String) : AdRequest(zoneId)

  @JsonClass(generateAdapter = true)
  class Native(zoneId: String) : AdRequest(zoneId)

  @JsonClass(generateAdapter = true)
  class Banner(zoneId: String, val bannerSize: BannerSize) : AdRequest(zoneId)

  @JsonClass(generateAdapter = true)
  class PreRoll(zoneId: String) : AdRequest(zoneId)
}
