/*
 * Handles an ad network's error callback during a waterfall request by updating that network's
 * recorded state, then possibly asking the request manager to request again. onFailure looks up
 * the waterfall state for the id and the entry for this handler's network, then acts by its
 * current state. Idle, late-filled and failed states are only logged, a filled network publishes a
 * refill event marked unfilled, and a pending one becomes failed and may complete the whole
 * response. The constructor's fields are also read by the base class's onLoaded, which casts to
 * this type.
 */
package adnetwork.request

import android.app.Activity
import ads.request.AdRequestHandler
import ads.request.FillStatus
import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import logging.LogManager as Loggers
import util.Duration
import util.Durations
import adnetwork.request.AdRequest as AdRequestParams
import adnetwork.request.Pending as PendingState
import adnetwork.request.Filled as FilledState
import adnetwork.request.LateFilled as LateFilledState

/**
 * ids and timeout go straight to the base class, whose init schedules the timeout task as soon as
 * this handler is constructed.
 */
internal class AdNetworkErrorHandler(
    val requestManager: AdRequestHandler,
    val adNetworkHolder: AdNetworkRequestConfig,
    val adConfig: AdNetworkAdConfig,
    val requestParams: AdRequestParams,
    val activity: Activity?,
    ids: List<String>,
    timeout: Duration
) : AdNetworkRequestHandler(
    ids,
    timeout
) {

    override fun onFailure(
        id: String,
        errorMessage: String,
        subNetworksResponse: List<AdNetworkFillResponse>
    ) {
        val requestStateHolder = requestManager.requestStateHolder
        val adNetwork = adNetworkHolder.adNetwork
        val stateManager = requestStateHolder.requestStateHolder
        val requestState = stateManager.waterfallStates[id]
        // With no waterfall state for the id, or no entry for this network in it, no state changes
        // and control falls through to the re-request check below.
        if (requestState != null) {
            val adNetworkState = requestState.findState(adNetwork)
            if (adNetworkState != null) {
                when (val state = adNetworkState.state) {
                    is IdleState, is LateFilledState -> {
                        Loggers.logger.warn(
                            MediatorNames.instance.mediator,
                            MediatorNames.instance.request,
                            "Request error was triggered for an adNetwork with an invalid status",
                            "Id" to id,
                            "AdNetwork" to adNetwork,
                            "State" to state::class.simpleName
                        )
                    }

                    is FailedAdNetworkResult -> {
                        Loggers.logger.error(
                            MediatorNames.instance.mediator,
                            MediatorNames.instance.request,
                            "Request error was triggered for an adNetwork with 'FAILED' status",
                            "Id" to id,
                            "AdNetwork" to adNetwork,
                        )
                    }

                    is FilledState -> {
                        // A filled network with no request info for the id is treated as
                        // inconsistent: InvalidRequestStateError is thrown before any refill
                        // event.
                        val requestInfo = stateManager.requestInfos[id]
                            ?: throw InvalidRequestStateError("No request info was found for the provided id")

                        // Published with filled = false; filledSubNetwork is the id of the first
                        // FILLED entry in the sub-network responses, or null if none.
                        stateManager.refillEvents.publish(
                            RefillInfo(
                                requestId = id,
                                zoneId = requestInfo.zoneId,
                                filledNetwork = adNetwork,
                                filledSubNetwork = subNetworksResponse.find { it.status == FillStatus.FILLED }?.subNetworkId,
                                filled = false,
                                response = subNetworksResponse,
                                connectionType = requestInfo.connectionType
                            )
                        )
                    }

                    is PendingState -> {
                        // The cast below is needed because state is a mutable property, which
                        // Kotlin cannot smart-cast.
                        if (adNetworkState.state is PendingState) {
                            // Time this network spent pending: with startTime at 2s and now at 5s,
                            // delta is 3s, stored in the failed result with the message.
                            val delta = Durations.now() - (adNetworkState.state as PendingState).startTime
                            adNetworkState.state = FailedAdNetworkResult(errorMessage, delta, subNetworksResponse)
                        }

                        // The fill response is built and published only when the waterfall reports
                        // done; a missing request info then throws.
                        if (requestState.isDone())
                            stateManager.responseEvents.publish(
                                stateManager.buildFillResponse(
                                    id,
                                    stateManager.requestInfos[id]
                                        ?: throw InvalidRequestStateError("No request info was found for the provided id"),
                                    requestState
                                )
                            )
                    }
                }
            }
        }

        // Request the next ad network only if this one is the network currently selected for the request.
        val requestId = requestParams.requestId
        // Prefers the active network for the request and falls back to the one recorded in
        // requestAdNetworks.
        val selectedAdNetwork = requestStateHolder.activeAdNetworks[requestId]
            ?: requestStateHolder.requestStateHolder.requestAdNetworks[requestId]
        if (selectedAdNetwork == adNetworkHolder.adNetwork) {
            requestManager.requestAd(requestParams, activity)
        }
    }
}
