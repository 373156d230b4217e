/*
 * Converts one ad response through the courier's response mapper and passes the result to the
 * handler, choosing the AdType from the subclass of the request it holds.
 */
package app.billboard

import ads.AdType
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdResponseModel

internal class SingleAdCallback(
    private val callback: SingleAdHandler,
    private val courier: NetworkCourier,
    private val request: AdRequest,
) : (AdResponseModel) -> Unit {

    override fun invoke(response: AdResponseModel) {
        // The when is exhaustive over AdRequest's five subclasses, so it needs no else branch.
        val type = when (request) {
            is AdRequest.Banner -> AdType.BANNER
            is AdRequest.Interstitial -> AdType.INTERSTITIAL
            is AdRequest.Native -> AdType.NATIVE
            is AdRequest.PreRoll -> AdType.PRE_ROLL
            is AdRequest.Rewarded -> AdType.REWARDED
        }
        callback(courier.responseMapper.convertResponse(response, type))
    }
}
