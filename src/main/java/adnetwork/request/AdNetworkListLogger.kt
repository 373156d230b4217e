/*
 * Logs which configured ad networks are present, when invoked. Each network from the config
 * provider is paired with whether the support registry lists it. If the list is empty or none is
 * registered, one warning is logged. Otherwise one info log carries an Installed or NotAvailable
 * entry for each network and has useLogcat set.
 */
package adnetwork.request

import ir.tapsell.mediation.MediatorInitializer
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.MediatorNames
import logging.LogManager as TapsellLogger
import logging.constantLookup
import support.AdNetworkRegistry as SupportedNetworks

class AdNetworkListLogger(private val initializer: MediatorInitializer) : () -> Unit {

    override fun invoke() {
        val enabledAdNetworkList: List<AdNetworkConfig> =
            initializer.adNetworkConfigProvider.get().adNetworkConfigs
        val adNetworkFrequencies: List<Pair<AdNetwork, Boolean>> =
            enabledAdNetworkList.map {
                it.name to SupportedNetworks.registeredAdNetworks.contains(it.name)
            }
        // Example: configs for two networks with neither registered give [(A, false), (B, false)],
        // which takes the warning branch, so no per-network entries are logged.
        if (adNetworkFrequencies.isEmpty() || adNetworkFrequencies.all { !it.second }) {
            TapsellLogger.warnLog()
                .message("No ad-network installed in Tapsell")
                .withTag(
                    MediatorNames.mediator.constantLookup(),
                    MediatorNames.adapter.constantLookup()
                )
                .log()
        }
        else {
            TapsellLogger.infoLog()
                .message("List of available AdNetworks")
                .withTag(
                    MediatorNames.mediator.constantLookup(),
                    MediatorNames.adapter.constantLookup()
                ).apply {
                    adNetworkFrequencies.forEach { adNetworkInfo ->
                        withData(adNetworkInfo.first.name, if (adNetworkInfo.second) "Installed" else "NotAvailable")
                    }
                }
                .useLogcat()
                .log()
        }
    }
}
