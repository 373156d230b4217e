/*
 * Asks the mediator's show debouncer to show the ad under its id, passing a load action that puts
 * the ad into the given container, with AdCallbacks relaying its events.
 */
package adnetwork.request

import android.app.Activity
import ads.view.AdContainer
import mediator.Mediator

public class ShowBannerTask(
    private val mediator: Mediator,
    private val adId: String,
    private val container: AdContainer,
    private val activity: Activity) : () -> Unit {

    override fun invoke() {
        val showDebouncer = mediator.adShowDebouncer
        val show = AdCallbacks(mediator, adId)
        showDebouncer.showAd(adId, LoadAdIntoContainerAction(showDebouncer, container, adId, activity, show))
    }
}
