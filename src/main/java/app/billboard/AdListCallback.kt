/*
 * Converts a list of ad responses into mapped ads for the handler, tagging each one with the
 * AdType that matches the subclass of the request this callback was built with.
 */
package app.billboard

import ads.AdType
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdResponseModel

internal class AdListCallback(
    private val callback: AdLoadedHandler,
    private val courier: NetworkCourier,
    private val request: AdRequest,
) : (List<AdResponseModel>) -> Unit {

    override fun invoke(response: List<AdResponseModel>) {
        // The handler gets one call with the whole mapped list, so an empty response still
        // produces a call with an empty list.
        callback(response.map { model ->
            val type = when (request) {
                is AdRequest.Banner -> AdType.BANNER
                is AdRequest.Interstitial -> AdType.INTERSTITIAL
                is AdRequest.Native -> AdType.NATIVE
                is AdRequest.PreRoll -> AdType.PRE_ROLL
                is AdRequest.Rewarded -> AdType.REWARDED
            }
            courier.responseMapper.convertResponse(model, type)
        })
    }
}
