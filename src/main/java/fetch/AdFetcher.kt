/*
 * Requests ads for one AdRequest and passes the results to the listener, storing every ad that
 * arrives in the AdStore.
 */
package fetch

import app.billboard.AdListCallback
import app.billboard.AdLoadedHandler
import app.billboard.ErrorRetryHandler
import app.billboard.NetworkCourier
import app.billboard.SingleAdCallback
import app.load.AdErrorListener
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.ad.load.AdStore
import ir.tapsell.mediation.billboard.network.model.AdRequestModel
import ir.tapsell.mediation.core.utils.common.enqueueCall
import kotlin.jvm.internal.Ref

/**
 * Loads [count] ads for a request from the serve API (one ad: the single endpoint), stores each
 * loaded ad and tells [AdErrorListener] once per requested ad.
 */
internal class AdFetcher(private val courier: NetworkCourier, private val adStore: AdStore) {
    fun load(request: AdRequest, count: Int, listener: AdErrorListener) {
        // One counter, starting at count, is shared by the success and error handlers of this
        // load.
        val counter = Ref.IntRef().apply { element = count }
        val body = AdRequestModel(request, courier.deviceInfoModelProvider.deviceInfoModel)
        val onLoaded = AdLoadedHandler(counter, listener, adStore, request)
        val onError = ErrorRetryHandler(counter, listener)
        // A count of 1 uses the single endpoint and wraps its ad in a one-element list, so the
        // same AdLoadedHandler serves both paths. Any other count, for example 3, calls
        // loadAdsMultiple(3, body).
        if (count == 1) {
            courier.serveService.loadAdSingle(body)
                .enqueueCall(SingleAdCallback({ onLoaded(listOf(it)) }, courier, request), onError)
        } else {
            courier.serveService.loadAdsMultiple(count, body)
                .enqueueCall(AdListCallback(onLoaded, courier, request), onError)
        }
    }
}
