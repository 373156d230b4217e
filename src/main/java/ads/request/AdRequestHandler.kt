/*
 * Drives a mediated ad request through its waterfall one network at a time. startRequest rejects
 * inactive apps and bad params, queues a consent task and submits a waterfall load. The load's
 * callback, onWaterfallLoaded, stores the waterfall, registers one state per id, maps each id to
 * the listener and calls requestAd. requestAd claims the next network, builds the typed network
 * request, and either hands it to the adapter or fails every id. It then schedules another
 * requestAd step after the config's gap time. The fill and response consumers subscribed at
 * construction get this handler and work through its maps.
 */
package ads.request

import reactive.ActionQueues
import adnetwork.request.AdNetworkErrorHandler
import adnetwork.request.AdNetworkRegistry
import adnetwork.request.AdNetworkRequestAction
import adnetwork.request.AdNetworkRequestConfig
import adnetwork.request.AdRequest
import adnetwork.request.Available as AvailableAdapterStatus
import adnetwork.request.ConsentComponents
import adnetwork.request.FillInfoConsumer
import adnetwork.request.InactiveAppRequestLogger
import adnetwork.request.InvalidRequestLogger
import adnetwork.request.JointFillCallback
import adnetwork.request.NetworkInfoHelper
import adnetwork.request.PostConsentTaskCallback
import adnetwork.request.RequestResultHandler
import adnetwork.request.RequestStateStore
import adnetwork.request.SubRequestState
import adnetwork.request.SubscriptionSet
import adnetwork.request.WaterfallHolder
import adnetwork.request.ZoneWaterfallLoader
import android.app.Activity
import logging.LogManager as AdLogger
import app.core.runtime.SdkConfig
import app.core.runtime.ThreadPools
import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.ad.request.state.InactiveAppStatusError
import ir.tapsell.mediation.ad.request.state.InvalidRequestParamsError
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.core.LogSettings
import ir.tapsell.mediation.core.internal.TapsellException
import util.RandomStrings
import adnetwork.request.AdRequest.Interstitial as InterstitialRequest
import adnetwork.request.AdRequest.Banner as BannerRequest
import adnetwork.request.AdRequest.Native as NativeRequest
import adnetwork.request.AdRequest.Rewarded as RewardedRequest

/**
 * The collaborators are public so that the consumers and error handlers given this instance can
 * reach them.
 */
internal class AdRequestHandler(
    val waterfallProvider: WaterfallHolder,
    val requestStateHolder: RequestStateStore,
    val adapterProvider: AdNetworkRegistry,
    val networkInfoHelper: NetworkInfoHelper,
    val userConsentCourier: ConsentComponents,
    val config: SdkConfig
) {

    /**
     * Keyed by sub request id in multi-ad requests, or by request.id otherwise.
     */
    val pendingListeners = mutableMapOf<String, AdRequestListener>()
    /**
     * Keyed by the outer request.id even in multi-ad requests; every requestAd step reads it.
     */
    val waterfalls = mutableMapOf<String, Waterfall>()

    /**
     * Fill and load events are consumed for the whole lifetime of this manager.
     */
    init {
        // Both consumers receive this handler, so fills and responses for every request come back
        // through its maps.
        ActionQueues.subscribe(requestStateHolder.requestStateHolder.fillEvents, consumer = FillInfoConsumer(this))
        ActionQueues.subscribe(requestStateHolder.requestStateHolder.responseEvents, consumer = RequestResultHandler(this))
    }

    /**
     * Throws on the calling thread for inactive apps and invalid params; otherwise it returns once
     * the load is submitted. A requestCount above 1 asks for that many ads in one answer.
     */
    fun startRequest(
        request: AdRequest, activity: Activity?, moreInfo: Map<String, String>?, listener: AdRequestListener, requestCount: Int
    ) {
        AdLogger.logger.debug(MediatorNames.mediator, MediatorNames.request, "New ad request was received",
            "Type" to request.adType, "Zone" to request.zoneId, "Count" to requestCount)
        // The listener is notified on the pool, and the caller still receives the exception.
        if (LogSettings.settingsFor(config).isDisabled) {
            ThreadPools.execute(InactiveAppRequestLogger(listener))
            throw InactiveAppStatusError
        }
        // A null map is allowed, but an empty map or any value longer than 30 characters is
        // rejected. For example, a single 31-character value fails the whole request.
        if (moreInfo?.run { isEmpty() || any { it.key == null || it.value == null || it.value.length > 30 } } == true) {
            ThreadPools.execute(InvalidRequestLogger(listener))
            throw InvalidRequestParamsError()
        }
        // The consent callback is given the activity, which may be null.
        val postConsentTaskCallback = PostConsentTaskCallback(userConsentCourier, activity)
        // The consent task is added before the waterfall load is submitted.
        userConsentCourier.coreLifecycle.addTask(postConsentTaskCallback)
        // Nothing after this submit needs the waterfall; the request goes on only inside the
        // callback.
        waterfallProvider.mediatorLifecycle.submit(
            ZoneWaterfallLoader(
                manager = waterfallProvider,
                zoneId = request.zoneId,
                requestId = request.id,
                requestParams = moreInfo,
                callback = { onWaterfallLoaded(request, requestCount, activity, listener, it) })
        )
    }

    private fun onWaterfallLoaded(
        request: AdRequest, requestCount: Int, activity: Activity?, listener: AdRequestListener, waterfall: Waterfall
    ) {
        // This is stored before requestAd runs, because requestAd throws when no waterfall is
        // found under request.id.
        this.waterfalls[request.id] = waterfall
        // Kept in waterfall order and passed to every registered state.
        val adNetworks = waterfall.configs.map { it.adNetwork }
        // Network type and config id are read once and shared by all sub requests.
        val networkType = networkInfoHelper.getNetworkType()
        val sdkConfigId = LogSettings.sdkConfigId(config)
        // A multi-ad request is answered once, with all its fills, not once for each sub request.
        val listener = if (requestCount > 1) JointFillCallback(listener, requestCount) else listener
        // Yields the ids to serve; onEach then maps every one of them to the same listener, so the
        // sub requests share one JointFillCallback.
        val ids = when (requestCount) {
            1 -> {
                requestStateHolder.requestStateHolder.registerRequest(
                    id = request.id,
                    zoneId = request.zoneId,
                    adType = request.adType,
                    waterfallId = waterfall.id,
                    adNetworks = adNetworks,
                    networkType = networkType,
                    sdkConfigId = sdkConfigId
                )
                // A single request is served under its own id.
                listOf(request.id)
            }
            else -> {
                // Counts of zero or below reach this branch and are rejected here. A count of 1 is
                // handled above.
                if (requestCount < 2) throw TapsellException("Invalid request count was provided: $requestCount")
                // Each sub request gets a fresh random id. With requestCount 3, three new ids are
                // registered, and request.id is used only as the key of their SubscriptionSet.
                val ids = (1..requestCount).map { RandomStrings.randomUuid() }
                ids.forEach { id ->
                    requestStateHolder.requestStateHolder.registerRequest(
                        id = id,
                        zoneId = request.zoneId,
                        adType = request.adType,
                        waterfallId = waterfall.id,
                        adNetworks = adNetworks,
                        networkType = networkType,
                        sdkConfigId = sdkConfigId
                    )
                }
                // This must follow the registration loop, because it reads each sub request's
                // waterfall state and throws if one is missing.
                requestStateHolder.pendingRequests[request.id] = SubscriptionSet(ids.map { id ->
                    SubRequestState(id, (requestStateHolder.requestStateHolder.waterfallStates[id]
                        ?: throw InvalidRequestStateError("Could not find a sub request's state.")))
                })
                ids
            }
        }.onEach { pendingListeners[it] = listener }
        // Runs only after the listeners are mapped, so an answer reported during the first step
        // finds its listener.
        requestAd(request, activity)
    }

    /**
     * The shared path filters out exhausted sub states and calls claimNextAdNetwork on each of the
     * rest before comparing the results. Two subs claiming the same network give one config with
     * both sub ids, while any difference throws. If every sub is exhausted, the set is empty and
     * the chain falls through to the state under request.id. When no path yields a network, the
     * method returns with no further step scheduled, which ends the waterfall for this request.
     */
    fun requestAd(request: AdRequest, activity: Activity?) {
        // Unfilled sub requests of a multi-ad request must all be at the same next ad network
        var data = requestStateHolder.pendingRequests[request.id]?.subscriptions
            ?.filterNot { it.state.exhausted }
            ?.takeIf { it.isNotEmpty() }
            ?.let { subSet ->
                val adNetworks = subSet.map { it.state.claimNextAdNetwork() }.distinct()
                    .takeIf { it.size == 1 }
                    ?: throw InvalidRequestStateError("Different states were found for unfilled sub requests.")
                // If the shared next network is null, the chain falls through to the
                // single-request lookup keyed by request.id.
                adNetworks[0]?.let { adNetwork ->
                    AdNetworkRequestConfig(
                        adNetwork = adNetwork,
                        ids = subSet.map { it.subRequestId }
                    )
                }
            }?.also { requestStateHolder.activeAdNetworks[request.id] = it.adNetwork }
            ?: requestStateHolder.requestStateHolder
                .waterfallStates[request.id]
                ?.takeUnless { it.exhausted }
                ?.claimNextAdNetwork()
                ?.let {
                    // The single path records its network in requestAdNetworks, while the shared
                    // path records it in activeAdNetworks under the outer id.
                    requestStateHolder.requestStateHolder.requestAdNetworks[request.id] = it
                    AdNetworkRequestConfig(
                        adNetwork = it,
                        ids = listOf(request.id)
                    )
                }
            ?: return
        // Stored by onWaterfallLoaded before the first step; throws if absent.
        val waterfall = this.waterfalls[request.id] ?: throw InvalidRequestStateError("No waterfall was found in memory for the on-going request.")
        val network = data.adNetwork
        // The first config whose network matches supplies the zone, timeout and gap time; throws
        // when none matches.
        val adConfig = waterfall.configs.find { it.adNetwork == network }
            ?: throw TapsellException("No config was available in waterfall for requested adNetwork")
        // Exhaustive over the four request types. A native request casts the config to its native
        // form, so any other config type throws ClassCastException. Rewarded options come from the
        // request, while native options come from the config.
        val adNetworkRequest = when (request) {
            is InterstitialRequest -> InterstitialAdNetworkRequest(id = data.ids, zoneId = adConfig.zoneId)
            is BannerRequest -> BannerAdNetworkRequest(id = data.ids, zoneId = adConfig.zoneId, bannerSize = request.bannerSize)
            is NativeRequest -> NativeAdNetworkRequest(
                id = data.ids,
                zoneId = (adConfig as AdNetworkAdConfig.Native).zoneId,
                nativeVideoOnly = adConfig.nativeVideoOnly,
                options = adConfig.options
            )
            is RewardedRequest -> RewardedAdNetworkRequest(id = data.ids, zoneId = adConfig.zoneId, options = request.options)
        }
        // One listener serves every id of this step and carries the config's timeout.
        val adNetworkListener = AdNetworkErrorHandler(this, data, adConfig, request, activity, data.ids, adConfig.timeout)
        // Looked up per network and ad type on every step.
        when (val adapterState = adapterProvider.getAdapterState(network, adNetworkRequest.adType)) {
            is AvailableAdapterStatus -> {
                AdLogger.logger.info(MediatorNames.mediator, MediatorNames.request,
                    "Requesting an adNetwork for ${adNetworkRequest.adType} ad",
                    "AdNetwork" to network, "Count" to adNetworkRequest.ids.size,
                    "AdNetworkZone" to adNetworkRequest.zoneId
                )
                adapterState.adapter.request(adNetworkRequest, activity, adNetworkListener)
            }
            else -> {
                // Each id is failed separately with an empty list, so every sub request sees the
                // adapter's error.
                adNetworkRequest.ids.forEach {
                    adNetworkListener.onFailed(it, adapterState.errorMessage, emptyList())
                }
            }
        }
        // This is scheduled after adConfig.gapTime whether or not the adapter was available.
        ThreadPools.schedule(adConfig.gapTime, AdNetworkRequestAction(this, request, activity))
    }
}
