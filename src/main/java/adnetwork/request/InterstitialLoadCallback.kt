/*
 * A callback for requestAd that starts an interstitial request for the stored zone and reports to
 * the Flutter listener; the Boolean argument is ignored.
 */
package adnetwork.request

import android.app.Activity
import adnetwork.request.AdRequest.Interstitial as InterstitialAdRequest

class InterstitialLoadCallback(
  private val owner: AdRequestManager,
  private val zoneId: String,
  private val activity: Activity?,
  private val listener: FlutterRequestListener
) : (Boolean) -> Unit {
  override fun invoke(it: Boolean) {
    owner.requestHandler.startRequest(
      InterstitialAdRequest(zoneId),
      activity,
      null,
      listener,
      1
    )
  }
}
