package adnetwork.request

import ads.AdType
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import reactive.ActionQueue
import util.Duration
import util.Durations

class RequestStateHolder {
    val requestInfos = linkedMapOf<String, RequestStaticInfo>()

    /** The original order of the requests is maintained due to LinkedHashMap. */
    val waterfallStates = linkedMapOf<String, WaterfallState>()

    /** The ad network currently selected for each single request. */
    val requestAdNetworks = linkedMapOf<String, AdNetwork>()

    /* This map is used as the source of fill info for buildFillResponse. */
    val fillInfos = linkedMapOf<String, AdFillInfo>()

    /**
     * Per filled request: the time from the request's start to its fill.
     */
    val lastFillTime = linkedMapOf<String, Duration>()

    val fillEvents = ActionQueue<AdFillInfo>()
    val responseEvents = ActionQueue<RequestResult>()
    internal val refillEvents = ActionQueue<RefillInfo>()

    fun registerRequest(
        id: String,
        zoneId: String,
        adType: AdType,
        waterfallId: String,
        adNetworks: List<AdNetwork>,
        networkType: NetworkType,
        sdkConfigId: String,
    ) {
        // One state per network in the given order, which sets the claim order; registering an id
        // again replaces both entries.
        waterfallStates[id] =
            WaterfallState(adNetworks.mapTo(ArrayList(adNetworks.size)) { AdNetworkState(it) })
        requestInfos[id] =
            RequestStaticInfo(id, zoneId, adType, waterfallId, networkType, sdkConfigId)
    }

    /**
     * Builds the request result from the fill info, the request duration and the responses of the ad networks.
     */
    fun buildFillResponse(
        requestId: String,
        request: RequestStaticInfo,
        waterfallState: WaterfallState,
    ): RequestResult {
        val fails = waterfallState.states.map { it.state.toFillResponse(it.adNetwork) }.toList()

        // Only a fill info entry decides whether the result counts as filled; the network states
        // are not checked.
        val filledFill = fillInfos[requestId]
        return if (filledFill != null) {
            // The duration comes from lastFillTime, kept per request id.
            RequestResult(
                request,
                filled = true,
                filledNetwork = filledFill.adNetwork,
                filledSubNetwork = filledFill.subNetwork,
                responseLatency = lastFillTime[requestId] ?: filledFill.fillDuration,
                waterfallResult = fails,
                adNetworkErrors = mapOf(),
            )
        } else {
            // Unfilled duration is the sum of the network durations, with missing ones counted as
            // zero, e.g. 300 + none + 450 = 750 ms.
            val duration = Durations.fromMillis(fails.sumOf { it.duration?.toMillis() ?: 0L })
            val errorMap = linkedMapOf<AdNetwork, String>()
            // Walking SupportedAdNetworks fixes the error order and leaves out networks not in
            // that list.
            AdNetwork.values().map { adNetwork ->
                waterfallState.findState(adNetwork)?.state?.errorMessage?.let {
                    errorMap.put(adNetwork, it)
                }
            }.toList()
            RequestResult(request, filled = false, filledNetwork = null, filledSubNetwork = null, responseLatency = duration, waterfallResult = fails, adNetworkErrors = errorMap.toMap())
        }
    }
}
