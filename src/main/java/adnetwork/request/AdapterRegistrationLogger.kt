/*
 * Sends one log entry saying adapter registration completed, tagged with the mediator and adapter
 * names, listing the registry's adapter names as a field.
 */
package adnetwork.request

import ir.tapsell.mediation.MediatorNames
import logging.ConstantLookup as LogTag
import logging.LogManager as Loggers

internal class AdapterRegistrationLogger(
    private val owner: AdNetworkRegistry,
) : () -> Unit {
    override fun invoke() {
        Loggers.logger.newLog()
            .withMessage("Adapter registration completed")
            .withTags(LogTag(MediatorNames.instance.mediator), LogTag(MediatorNames.instance.adapter))
            .withField("Available Adapters", owner.adaptersByName.keys)
            .build()
            .send()
    }
}
