package adnetwork.request

import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.ad.AdFillInfo
import logging.LogManager

/**
 * Logs each newly provided ad and records its [AdFillInfo] in [requestState] by ad id.
 */
class AdFilledHandler(
    private val requestState: FilledAdsStore,
) : (AdFillInfo) -> Unit {
    override fun invoke(info: AdFillInfo) {
        // The ad is logged before it is stored.
        LogManager.logger.debugWithData(
            MediatorNames.mediator,
            "New ad was provided",
            "Id" to info.id,
            "Type" to info.type,
            "AdNetwork" to info.adNetwork
        )

        // A later fill with the same id replaces the earlier entry.
        requestState.filledAds[info.id] = info
    }
}
