/*
 * A deferred action that passes an ad view to the show debouncer under adId, with a bridge
 * listener that reports events for that ad.
 */
package adnetwork.request

import adview.AdView
import android.app.Activity
import mediator.Mediator

class ShowAdTask(
    private val adBridge: Mediator,
    private val adId: String,
    private val adView: AdView,
    private val activity: Activity,
) : () -> Unit {
    override fun invoke() {
        val debouncer = adBridge.adShowDebouncer
        debouncer.showAd(adId, ShowNativeAdAction(debouncer, adId, adView, activity, BridgeAdEventListener(adBridge, adId)));
    }
}
