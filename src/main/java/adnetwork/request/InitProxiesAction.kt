package adnetwork.request

import java.net.InetSocketAddress
import java.net.Proxy

/**
 * Reloads the proxy configs, the proxy list and the proxied hosts of [proxyManager] from its configuration.
 */
internal class InitProxiesAction(private val proxyManager: TapsellProxySelector) : () -> Unit {
    override fun invoke() {
        // proxyConfigs also keys failureCounts. When the configs change, failures are counted under a
        // new key.
        proxyManager.proxyConfigs = ProxyListProvider.getProxyList(proxyManager.tapsellConfig)
        proxyManager.proxyList = ProxyListProvider.getProxyList(proxyManager.tapsellConfig)
            .map { proxyData ->
                Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(proxyData.host, proxyData.port))
            }
            .toCollection(ArrayList())
        proxyManager.proxiedHosts = proxyManager.loadProxiedHosts()
    }
}
