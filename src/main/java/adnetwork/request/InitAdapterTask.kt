/*
 * Starts adapter initialization for one ad network from that network's enabled config. The network
 * is first recorded as pending in the registry. Then the initializer is called with the context,
 * the config and a callback holding the mediator, the initializer and the config's timeout.
 */
package adnetwork.request

import android.content.Context
import mediator.Mediator
import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import adnetwork.request.AdapterInitTask as InitializationCallback
import ir.tapsell.mediation.core.CoreNames
import logging.LogManager

public class InitAdapterTask(
    private val mediator: Mediator,
    private val initializer: AdapterInitializer<*>,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Without an enabled config for this network the task returns silently, with nothing
        // logged or marked pending.
        val adNetworkConfig = mediator.enabledAdNetworksHandler.configs
            .firstOrNull { it.name == initializer.adNetwork } ?: return

        LogManager.logger.logDetailed(
            MediatorNames.instance.mediator, MediatorNames.instance.adapter,
            CoreNames.instance.initialization,
            "Requesting for adNetwork adapter initialization.", "AdNetwork" to initializer.adNetwork
        )
        val duration = adNetworkConfig.timeout
        mediator.adNetworkRegistry.pendingAdNetworks.add(initializer.adNetwork)
        initializer.initialize(context, adNetworkConfig, InitializationCallback(mediator, initializer, duration))
    }
}
