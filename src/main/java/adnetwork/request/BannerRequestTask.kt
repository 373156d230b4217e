/*
 * Runs a banner request for a Flutter call. It fetches the mediator, maps the integer banner type
 * to a BannerSize and gives requestAd a BannerLoadCallback, which starts the actual request when
 * invoked. If there is no mediator, the result gets an error and nothing is requested.
 */
package adnetwork.request

import ads.AdType
import ads.request.BannerSize
import app.core.runtime.ComponentRegistry
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.core.CoreNames
import adnetwork.request.logError as logMissingComponent
import ir.tapsell.mediation.core.internal.TapsellException
import mediator.Mediator

/**
 * Requests a banner for a zone and answers the Flutter result through the request listener.
 */
class BannerRequestTask(
  private val zoneId: String,
  private val adType: Int,
  private val result: MethodChannel.Result
) : () -> Unit {
  override fun invoke() {
    val ad = AdType.BANNER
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
    // Picks the first BannerSize whose value equals adType. An integer that matches none throws
    // TapsellException, and requestAd is not called.
    val bannerSize = BannerSize.values().firstOrNull { it.value == adType }
      ?: throw TapsellException("Invalid value was received for banner type integer: $adType")
    adRequestManager.requestAd(zoneId, BannerLoadCallback(
      adRequestManager,
      zoneId,
      bannerSize,
      activity,
      FlutterRequestListener(result)
    ))
  }
}
