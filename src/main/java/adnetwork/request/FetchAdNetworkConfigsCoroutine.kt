/*
 * Fetches the enabled ad network list from the API and converts each entry to an AdNetworkConfig,
 * reporting the outcome as a Result instead of throwing.
 */
package adnetwork.request

import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.internal.TapsellException
import kotlinx.coroutines.CancellationException
import logging.LogManager

internal class FetchAdNetworkConfigsCoroutine(private val requester: AdNetworkConfigFetcher) {
    public suspend operator fun invoke(): Result<List<AdNetworkConfig>> {
        return try {
            val response = requester.apiService.fetchEnabledAdNetworks()
                ?: throw TapsellException("No response fetching enabled adnetworks config")
            // A missing response and a non-successful status both throw, and the Throwable catch
            // below turns them into a failed Result.
            if (!response.isSuccessful) throw TapsellException("Error fetching enabled adnetworks config: ${response.code()} - ${response.message()}")

            // A successful response with no body or no list gives a successful empty list.
            val adNetworks = response.body()?.adNetworks ?: emptyList()
            val configs = adNetworks.map {
                // Names must equal an enum name exactly; a name with no match logs a warning and
                // becomes AdNetwork.Unknown, so the entry is kept, not dropped.
                val name = AdNetwork.values().firstOrNull { networkName -> networkName.name == it.name }
                    .apply {
                        if (this == null)
                            LogManager.logger.logWarning(
                                MediatorNames.instance.mediator, "Unknown adNetwork name was received in config",
                                "Name" to it.name
                            )
                    } ?: AdNetwork.Unknown

                AdNetworkConfig(name, it.appKey, it.appId, it.timeout)
            }

            Result.success(configs)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            return Result.failure(t)
        }
    }
}
