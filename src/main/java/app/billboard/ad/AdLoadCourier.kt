/*
 * Starts one fetch for as many ads as there are mediation ids, then MediationQueueListener pairs
 * each result with the next queued id.
 */
package app.billboard.ad

import fetch.AdFetcher
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import java.util.LinkedList

internal class AdLoadCourier(
    private val adLoader: AdFetcher,
) {
    fun loadAd(
        request: AdRequest,
        mediationIds: List<String>,
        listener: AdLoadListener
    ) {
        val queue = LinkedList(mediationIds)
        adLoader.load(request, mediationIds.size, MediationQueueListener(queue, listener))
    }
}
