/*
 * Runs one rewarded show once the debouncer lets it through. It consumes the fill for the ad id,
 * finds the adapter for that fill's network and type, and calls its show with a ShowCallback tied
 * to the handler's report manager.
 */
package adnetwork.request

import android.app.Activity
import adapter.RewardedShowable
import app.core.adapter.ShowCallback
import ir.tapsell.mediation.adnetwork.AdOptions

internal class ShowRewardedAdAction(
    private val showDebouncer: AdShowDebouncer,
    private val adId: String,
    private val activity: Activity,
    private val listener: RewardedAdEventListener,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // Consuming marks the id as shown, so a second show for the same id fails through the
        // listener.
        val info = showDebouncer.showHandler.consumeFillInfo(adId, listener)
        val item = info ?: return
        val mediatorAd = showDebouncer.showHandler.getAdapterAd(item.adNetwork, item.adType)
        // Only rewarded adapters are shown here; other adapter types do nothing.
        if (mediatorAd is RewardedShowable) {
            // Options of any other type become null through the safe cast.
            mediatorAd.show(item.id, item.options as? AdOptions.Rewarded, activity, ShowCallback(item, listener, showDebouncer.showHandler.reportManager))
        }
    }
}
