/*
 * Base listener for one ad network's load callbacks across a set of request ids, scheduling a
 * timeout task on construction. Both callbacks ignore ids in pendingIds and otherwise remove the
 * id from remainingIds once handled. onLoaded moves the network's waterfall state forward: the
 * first fill of a waterfall becomes Filled and publishes fill events, later fills become
 * LateFilled, and fills of an already-filled network publish refill events. onFailed hands errors
 * to the subclass's onFailure; onLoaded requires the concrete type to be AdNetworkErrorHandler.
 */
package adnetwork.request

import ads.request.FillStatus
import ads.request.MediationListener
import app.core.runtime.scheduleNetworkDelayed as schedule
import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import logging.LogManager as Loggers
import util.Duration
import util.Durations
import adnetwork.request.Pending as PendingState
import adnetwork.request.Filled as FilledState
import adnetwork.request.LateFilled as LateFilledState
import adnetwork.request.TimeoutTask as RequestTimeoutAction

internal abstract class AdNetworkRequestHandler(
    ids: List<String>,
    timeout: Duration
) : MediationListener {
    /**
     * Ids listed here are skipped by both onLoaded and onFailed and stay in remainingIds.
     */
    val pendingIds: MutableList<String> = mutableListOf()
    /**
     * Mutable copy of the requested ids; each id is removed after its callback is handled.
     */
    val remainingIds: MutableList<String> = ids.toMutableList()

    init {
        // The timeout task holds this handler, so the timer starts before any callback can arrive.
        schedule(timeout, RequestTimeoutAction(this))
    }

    final override fun onLoaded(
        id: String,
        subNetworksResponse: List<AdNetworkFillResponse>
    ) {
        // If this id is pending then don't handle the response.
        if (id in pendingIds)
            return

        // Any other subclass makes this cast throw ClassCastException.
        val handler = this as AdNetworkErrorHandler
        val requestStateHolder = handler.requestManager.requestStateHolder
        val adNetwork = handler.adNetworkHolder.adNetwork
        val adOptions = handler.adConfig.options
        val stateManager = requestStateHolder.requestStateHolder
        val requestState = stateManager.waterfallStates[id]
        if (requestState != null) {
            val adNetworkState = requestState.findState(adNetwork)
            if (adNetworkState != null) {
                when (val state = adNetworkState.state) {
                    is IdleState, is LateFilledState -> {
                        Loggers.logger.warn(
                            MediatorNames.instance.mediator,
                            MediatorNames.instance.request,
                            "Request success was triggered for an adNetwork with an invalid status",
                            "Id" to id,
                            "AdNetwork" to adNetwork,
                            "State" to state::class.simpleName
                        )
                    }

                    is PendingState -> {
                        val requestInfo = stateManager.requestInfos[id]
                            ?: throw InvalidRequestStateError("No request info was found for the provided id")

                        // The first fill wins: if networks A and B are pending and A loads first,
                        // A becomes Filled and the waterfall exhausted; B's later load becomes
                        // LateFilled.
                        if (!requestState.exhausted) {
                            if (adNetworkState.state !is PendingState) {
                                throw InvalidRequestStateError("Invalid ${adNetworkState.state} state was found in request waterfall. Expected: PENDING")
                            }
                            val delta = Durations.now() - (adNetworkState.state as PendingState).startTime

                            adNetworkState.state = FilledState(delta, subNetworksResponse)
                            requestState.exhausted = true
                            // Measured from the whole waterfall's start, unlike delta: waterfall
                            // started at 0s, network at 2s, filled at 5s gives delta 3s and
                            // lastFillTime 5s.
                            stateManager.lastFillTime[id] = Durations.now() - requestState.startTime

                            // The sub-network is the first FILLED entry's id, or null when none
                            // reports FILLED.
                            val adFillInfo = AdFillInfo(
                                id,
                                requestInfo.zoneId,
                                requestInfo.waterfallId,
                                requestInfo.adType,
                                adNetwork,
                                subNetworksResponse.find { it.status == FillStatus.FILLED }?.subNetworkId,
                                delta,
                                requestInfo.connectionType,
                                adOptions
                            )

                            stateManager.fillEvents.publish(adFillInfo)
                            stateManager.fillInfos[id] = adFillInfo
                        } else {
                            if (adNetworkState.state is PendingState) {
                                // Only allow updating state if it's pending and waterfall is exhausted
                                // then network went from pending state to late fill state
                                val delta = Durations.now() - (adNetworkState.state as PendingState).startTime
                                adNetworkState.state = LateFilledState(delta, subNetworksResponse)
                            }
                        }

                        // Checked after both branches, so a late fill can also complete the
                        // response.
                        if (requestState.isDone()) {
                            stateManager.responseEvents.publish(
                                stateManager.buildFillResponse(id, requestInfo, requestState)
                            )
                        }
                    }

                    is FailedAdNetworkResult -> {
                        Loggers.logger.error(
                            MediatorNames.instance.mediator,
                            MediatorNames.instance.request,
                            "Request success was triggered for an adNetwork with 'FAILED' status",
                            "Id" to id,
                            "AdNetwork" to adNetwork,
                        )
                    }

                    is FilledState -> {
                        val requestInfo = stateManager.requestInfos[id]
                            ?: throw InvalidRequestStateError("No request info was found for the provided id")

                        // Refill event for a network that had already filled, here with filled =
                        // true.
                        stateManager.refillEvents.publish(
                            RefillInfo(
                                requestId = id,
                                zoneId = requestInfo.zoneId,
                                filledNetwork = adNetwork,
                                filledSubNetwork = subNetworksResponse.find { it.status == FillStatus.FILLED }?.subNetworkId,
                                filled = true,
                                response = subNetworksResponse,
                                connectionType = requestInfo.connectionType
                            )
                        )
                    }
                }
            }
        }
        // Runs for every non-pending id, even when no waterfall state was found; removing an
        // absent id does nothing.
        remainingIds.remove(id)
    }

    final override fun onFailed(
        id: String,
        errorMessage: String,
        subNetworksResponse: List<AdNetworkFillResponse>
    ) {
        // If this id is pending then don't handle the error.
        if (id in pendingIds)
            return
        // onFailure runs first, so the id is still in remainingIds while it executes.
        onFailure(id, errorMessage, subNetworksResponse)
        remainingIds.remove(id)
    }

    abstract fun onFailure(
        id: String,
        errorMessage: String,
        subNetworksResponse: List<AdNetworkFillResponse>
    )

}
