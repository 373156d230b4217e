/*
 * Builds the summary for aggregated proxy failure logs: one message, the owner's proxy configs,
 * and each item's Url.
 */
package adnetwork.request

import logging.Logger
import adnetwork.request.TapsellProxySelector as ProxyManager

class ProxyFailureAggregator(private val owner: ProxyManager) : (Logger.LogAggregator) -> Unit {
    override fun invoke(builder: Logger.LogAggregator) {
        builder.withMessage("Failure in proxy connection.")
        builder.withField("Proxy", owner.proxyConfigs)
        val items = builder.items
        // Items without a Url field are dropped, not listed as null.
        builder.withField("Urls", items.mapNotNull { it.fields["Url"] }.toList())
    }
}
