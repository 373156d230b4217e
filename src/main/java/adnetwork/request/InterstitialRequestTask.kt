package adnetwork.request

import ads.AdType
import app.core.runtime.ComponentRegistry
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.core.CoreNames
import adnetwork.request.logError as logMissingComponent
import mediator.Mediator

class InterstitialRequestTask(
  private val zoneId: String,
  private val result: MethodChannel.Result
) : () -> Unit {
  /**
   * Requests an interstitial for a zone and answers the Flutter result through the request
   * listener.
   */
  override fun invoke() {
    val ad = AdType.INTERSTITIAL
    val mediator = ComponentRegistry.getComponent(Mediator::class.java)
    if (mediator == null) {
      logMissingComponent(
        "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
        CoreNames.core,
        "Unable to request for $ad ad."
      )
      // Nothing is requested; the Flutter result is answered with the failure.
      FlutterRequestListener(result).onError("Unable to request for $ad ad.")
      return
    }
    val adRequestManager = mediator.adRequestManager
    val activity = mediator.activityProvider.activity
    adRequestManager.requestAd(zoneId, InterstitialLoadCallback(
      adRequestManager,
      zoneId,
      activity,
      FlutterRequestListener(result)
    ))
  }
}
