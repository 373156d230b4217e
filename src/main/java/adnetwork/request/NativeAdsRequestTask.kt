package adnetwork.request

import app.core.runtime.ComponentRegistry
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.core.CoreNames
import adnetwork.request.logError as logMissingComponent
import mediator.Mediator

class NativeAdsRequestTask(
  private val zoneId: String,
  private val adCount: Int,
  private val result: MethodChannel.Result
) : () -> Unit {
  /**
   * Requests native ads for a zone and answers the Flutter result through the request listener.
   */
  override fun invoke() {
    val mediator = ComponentRegistry.getComponent(Mediator::class.java)
    if (mediator == null) {
      logMissingComponent(
        "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
        CoreNames.core,
        "Unable to request for multiple native ads."
      )
      // Nothing is requested; the Flutter result is answered with the failure.
      FlutterRequestListener(result).onError("Unable to request for multiple native ads.")
      return
    }
    val adRequestManager = mediator.adRequestManager
    val activity = mediator.activityProvider.activity
    // adCount is passed on as received. Unlike the banner task, it is not checked here.
    adRequestManager.requestAd(zoneId, JointNativeAdRequest(
      adRequestManager,
      zoneId,
      activity,
      FlutterRequestListener(result),
      adCount))
  }
}
