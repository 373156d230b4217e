/*
 * Sets the contract every ad-network adapter implements: report its ad type, and take a mediator
 * request, possibly without an Activity, answering each requested id through the listener.
 */
package adapter

import ads.AdType
import ads.request.AdNetworkRequest
import ads.request.MediationListener
import android.app.Activity

/**
 * An ad network's adapter for one ad type. The mediator hands it a request for one or more ids
 * and is answered, per id, through the [MediationListener]. The typed sub-interfaces ([FullscreenAd],
 * [RewardedShowable], [BannerAd], [NativeAd]) fix the type and route [request] to their typed load.
 */
interface AdShowable {
    fun getType(): AdType

    /**
     * activity may be null, so an adapter must be able to load without one.
     */
    fun request(request: AdNetworkRequest, activity: Activity?, listener: MediationListener)
}
