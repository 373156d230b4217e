/*
 * Builds the API client for the mediation backend, and runs the waterfall fetch on the IO
 * dispatcher. The fetch task receives this object, so it reads the client, device info and status
 * holder through the accessor properties below. The companion's mapRawConfigs turns each raw wire
 * config into the matching typed config. The client, lazyConfig and commonExtraParams are all
 * lazy, so creating the fetcher does no client setup and no status read until a value is first
 * asked for.
 */
package adnetwork.request

import app.advertising.AppInfoHelper
import app.core.runtime.SdkConfig
import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdNetworkTypes
import ir.tapsell.mediation.core.LogSettings
import ir.tapsell.mediation.core.moshi.MoshiHolder
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.LogManager
import network.ServiceGenerator
import app.core.runtime.StatusHolder
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import adnetwork.request.MediationApi as AdNetworkApi

/**
 * Fetches the mediation waterfall (ad network ad configs) from the Tapsell backend and converts
 * the raw wire format into the strongly-typed [AdNetworkAdConfig] list.
 */
internal class AdNetworkConfigFetcher(
    val networkInfoHelper: NetworkInfoHelper,
    val simInfoHelper: SimInfoHelper,
    val applicationInfoHelper: AppInfoHelper,
    tapsellConfig: SdkConfig,
    moshi: MoshiHolder,
    serviceGenerator: ServiceGenerator,
) {
    /**
     * The API client is created once per fetcher, against the base URL taken from the SDK config,
     * on first use: by then the mediation types are registered with Moshi.
     */
    val apiService by lazy {
        serviceGenerator.create(
        LogSettings.baseUrl(tapsellConfig),
        AdNetworkApi::class.java,
        moshi
    ) }

    /**
     * The wrapper is built only on the first read of the value, and it only holds this fetcher and
     * the SDK config.
     */
    val lazyConfig = lazy { WaterfactInteractorLazyWrapper(this, tapsellConfig) }

    /**
     * The store package status sent with the waterfall requests, read once ([WaterfallSnapshotTask]).
     */
    val commonExtraParams: Lazy<Map<String, Boolean>?> = lazy(WaterfallSnapshotTask(this, tapsellConfig))

    /** The members the waterfall tasks read, under the names they use. */
    val api: AdNetworkApi get() = apiService

    /**
     * Returns the same simInfoHelper instance under the deviceInfo name that the waterfall tasks
     * read.
     */
    val deviceInfo: SimInfoHelper get() = simInfoHelper

    /**
     * Returns the StatusHolder object itself, not an instance stored in this fetcher.
     */
    val platformProvider: StatusHolder get() = StatusHolder

    /**
     * Runs the waterfall fetch ([FetchAdNetworkConfigsCoroutine]) on a background dispatcher and
     * returns its result.
     */
    suspend fun fetchConfigs(): Result<List<AdNetworkConfig>> =
        withContext(Dispatchers.IO) { FetchAdNetworkConfigsCoroutine(this@AdNetworkConfigFetcher)() }

    companion object {
        /**
         * Maps each raw config to its typed counterpart, keeping input order. The result always
         * has the same size as rawConfigs, and an empty input gives an empty list.
         */
        fun mapRawConfigs(
            adNetworkConfigHandler: AdNetworkConfigFetcher,
            rawConfigs: List<RawAdNetworkAdConfig>,
        ): ArrayList<AdNetworkAdConfig> {
            // The list is presized to the input size, since each raw entry yields exactly one
            // config.
            val configs = ArrayList<AdNetworkAdConfig>(rawConfigs.size)
            for (rawAdConfig in rawConfigs) {
                // The network is matched against the enum constant names by exact string equality,
                // so a name that differs even in case goes to the fallback below.
                val adNetwork = AdNetworkTypes.AdNetwork.values()
                    .firstOrNull { it.name == rawAdConfig.adNetwork } ?: run {
                    LogManager.logger.warn(
                        MediatorNames.mediator,
                        "Unknown adNetwork name was received in waterfall",
                        "Name" to rawAdConfig.adNetwork
                    )
                    // An unrecognised name is logged and kept as Unknown rather than dropped, so
                    // the entry still carries its zone, timing and options.
                    AdNetworkTypes.AdNetwork.Unknown
                }
                // Used as an expression with no else branch, so the compiler requires a branch for
                // every raw subtype. Only Native also copies nativeVideoOnly, while the others
                // pass the same five fields positionally.
                val adConfig = when (rawAdConfig) {
                    is RawAdNetworkAdConfig.Rewarded -> AdNetworkAdConfig.Rewarded(
                        adNetwork,
                        rawAdConfig.zoneId,
                        rawAdConfig.gapTime,
                        rawAdConfig.timeout,
                        rawAdConfig.options
                    )

                    is RawAdNetworkAdConfig.Interstitial -> AdNetworkAdConfig.Interstitial(
                        adNetwork,
                        rawAdConfig.zoneId,
                        rawAdConfig.gapTime,
                        rawAdConfig.timeout,
                        rawAdConfig.options
                    )

                    is RawAdNetworkAdConfig.AppOpen -> AdNetworkAdConfig.AppOpen(
                        adNetwork,
                        rawAdConfig.zoneId,
                        rawAdConfig.gapTime,
                        rawAdConfig.timeout,
                        rawAdConfig.options
                    )

                    is RawAdNetworkAdConfig.Native -> AdNetworkAdConfig.Native(
                        adNetwork = adNetwork,
                        zoneId = rawAdConfig.zoneId,
                        gapTime = rawAdConfig.gapTime,
                        timeout = rawAdConfig.timeout,
                        nativeVideoOnly = rawAdConfig.nativeVideoOnly,
                        options = rawAdConfig.options
                    )

                    is RawAdNetworkAdConfig.Banner -> AdNetworkAdConfig.Banner(
                        adNetwork,
                        rawAdConfig.zoneId,
                        rawAdConfig.gapTime,
                        rawAdConfig.timeout,
                        rawAdConfig.options
                    )

                    is RawAdNetworkAdConfig.PreRoll -> AdNetworkAdConfig.PreRoll(
                        adNetwork,
                        rawAdConfig.zoneId,
                        rawAdConfig.gapTime,
                        rawAdConfig.timeout,
                        rawAdConfig.options
                    )
                }
                configs.add(adConfig)
            }

            return configs
        }
    }

    /**
     * This class declares no members beyond the fetcher and SDK config handed to it by lazyConfig.
     */
    class WaterfactInteractorLazyWrapper(
        private val configFetcher: AdNetworkConfigFetcher,
        private val tapsellConfig: SdkConfig,
    )
}
