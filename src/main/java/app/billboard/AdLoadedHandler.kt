/*
 * Receives a batch of loaded ads, stores each one against its request, reports it as loaded and
 * lowers the shared counter by one. Whatever count is left afterwards is treated as ads that never
 * arrived, and each of them gets an error.
 */
package app.billboard

import ads.AdEvent
import app.load.AdErrorListener
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.ad.load.AdStore
import kotlin.jvm.internal.Ref

internal class AdLoadedHandler internal constructor(
    private val counter: Ref.IntRef,
    private val errorListener: AdErrorListener,
    private val adStore: AdStore,
    private val request: AdRequest
) : (List<AdEvent>) -> Unit {
    override fun invoke(ads: List<AdEvent>) {
        ads.forEach {
            adStore.putAd(request, it)
            errorListener.onLoaded(it.adId)
            counter.element--
        }

        // This is the number of ads which were not loaded so they must be notified.
        val failedLoads = counter.element
        // With a counter of 3 and 2 ads delivered, one error is sent. A counter of zero or below
        // gives an empty range, so no errors are sent.
        for (count in 1..failedLoads) {
            errorListener.onError("No ad available")
        }
    }
}
