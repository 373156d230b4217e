/*
 * A callback for requestAd that, when invoked, starts a banner request for the stored zone and
 * size and reports to the Flutter listener.
 */
package adnetwork.request

import android.app.Activity
import adnetwork.request.AdRequest.Banner as BannerAdRequest
import ads.request.BannerSize

class BannerLoadCallback(
  private val owner: AdRequestManager,
  private val zoneId: String,
  private val bannerSize: BannerSize,
  private val activity: Activity?,
  private val listener: FlutterRequestListener
) : (Boolean) -> Unit {
  /**
   * The Boolean argument is ignored, so the request starts whatever value is passed.
   */
  override fun invoke(it: Boolean) {
    owner.requestHandler.startRequest(
      BannerAdRequest(zoneId, bannerSize),
      activity,
      null,
      listener,
      1
    )
  }
}
