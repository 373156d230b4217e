package adnetwork.request

import ads.AdType
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import reactive.ActionQueue
import util.Durations

class RequestStateHolder {
    val requestInfos = linkedMapOf<String, RequestStaticInfo>()

    /** The original order of the requests is maintained due to LinkedHashMap. */
    val waterfallStates = linkedMapOf<String, WaterfallState>()

    val responses = linkedMapOf<String, RequestResult>()

    /* This map is used as the source of fill info for buildFillResponse. */
    val fillInfos = linkedMapOf<String, AdFillInfo>()

    /**
     * A value of -1 ms means no fill has been recorded yet.
     */
    var lastFillTime = Durations.fromMillis(-1L)

    val fillEvents = ActionQueue<AdFillInfo>()
    val loadEvents = ActionQueue<RequestResult>()
    internal val requestEvents = ActionQueue<RefillInfo>()

    fun registerRequest(
        id: String,
        zoneId: String,
        adType: AdType,
        waterfallId: String,
        names: ArrayList<AdNetwork>,
        connectionType: NetworkType,
        sdkConfigId: String,
    ) {
        // One state per network in the given order, which sets the claim order; registering an id
        // again replaces both entries.
        waterfallStates[id] =
            WaterfallState(names.mapTo(ArrayList(names.size)) { AdNetworkState(it) })
        requestInfos[id] =
            RequestStaticInfo(id, zoneId, adType, waterfallId, connectionType, sdkConfigId)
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
            // The duration comes from lastFillTime, which is shared by all requests, not kept per
            // request id.
            RequestResult(
                request,
                isFilled = true,
                filledAdNetwork = filledFill.adNetwork,
                filledSubNetwork = filledFill.subNetwork,
                requestDuration = lastFillTime,
                fails = fails,
                errors = mapOf(),
            )
        } else {
            // Unfilled duration is the sum of the network durations, with missing ones counted as
            // zero, e.g. 300 + none + 450 = 750 ms.
            val duration = Durations.fromMillis(fails.sumOf { it.duration?.toMillis() ?: 0L })
            val errorMap = linkedMapOf<AdNetwork, String>()
            // Walking SupportedAdNetworks fixes the error order and leaves out networks not in
            // that list.
            SupportedAdNetworks.networks.map { adNetwork ->
                waterfallState.findState(adNetwork)?.state?.errorMessage?.let {
                    errorMap.put(adNetwork, it)
                }
            }.toList()
            RequestResult(request, isFilled = false, filledAdNetwork = null, filledSubNetwork = null, requestDuration = duration, fails = fails, errors = errorMap.toMap())
        }
    }
}
