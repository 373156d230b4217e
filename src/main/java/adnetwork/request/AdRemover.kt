/*
 * Removes a shown ad by id. It looks up the mediator, finds the fill info stored under adId and
 * asks that network's adapter for the ad type to remove the ad, then drops the fill entry.
 */
package adnetwork.request

import adapter.RemovableAdShowable
import app.core.runtime.ComponentRegistry
import ir.tapsell.mediation.core.CoreNames
import mediator.Mediator
import adnetwork.request.logError as logMissingComponent

class AdRemover(val adId: String) : () -> Unit {
  override fun invoke() {
    val tapsell = ComponentRegistry.getComponent(Mediator::class.java)
    // A missing mediator is only logged; the next line then returns because showHandler resolves
    // to null.
    if (tapsell == null) {
      logMissingComponent(
        "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
        CoreNames.core,
        "Unable to destroy native ad."
      )
    }
    val showHandler = tapsell?.adShowDebouncer?.showHandler ?: return
    val adStateHolder = showHandler.adStateHolder
    val adFillInfo = adStateHolder.filledAds[adId]
    if (adFillInfo != null) {
      val ad = showHandler.getAdapterAd(adFillInfo.adNetworkInfo, adFillInfo.adType)
      // An adapter that is not a RemovableAdShowable leaves both the ad and its filledAds entry
      // untouched.
      if (ad is RemovableAdShowable) {
        ad.remove(adFillInfo.id)
        adStateHolder.filledAds.remove(adFillInfo.id)
      }
    }
  }
}
