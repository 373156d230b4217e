/*
 * Routes outgoing connections as a JVM ProxySelector. When proxying is enabled in the SDK config
 * and a URI's host matches a proxied domain, the configured HTTP proxies are returned; otherwise
 * the fallback selector or a direct connection is used. Direct hosts not ending in .ir are logged
 * and collected, and connection failures are logged and counted; the diagnostics collector reads
 * and clears both collections.
 */
package adnetwork.request

import app.core.runtime.SdkConfig
import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.proxy.ProxyData
import logging.ConstantLookup
import logging.LogManager
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import util.Durations

class TapsellProxySelector internal constructor(
    tapsellConfig: SdkConfig
) : ProxySelector() {
    /**
     * Fallback for unmatched hosts and for an empty proxy list; when null, a direct connection is
     * used.
     */
    var defaultSelector: ProxySelector? = null
    private val noProxyList = listOf(Proxy.NO_PROXY)
    internal val tapsellConfig: SdkConfig = tapsellConfig

    /**
     * Unresolved addresses mean no DNS lookup happens while the list is built.
     */
    internal var proxyList = ProxyListProvider.getProxyList(tapsellConfig)
        .map { proxyData ->
            Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(proxyData.host, proxyData.port))
        }.toCollection(ArrayList())

    internal var proxyConfigs: List<ProxyData> = ProxyListProvider.getProxyList(tapsellConfig)

    /**
     * Hosts whose connections go through the proxies.
     */
    internal var proxiedHosts: List<String> = loadProxiedHosts()

    /**
     * Reads the proxiedHosts config key, falling back to the built-in domain list.
     */
    fun loadProxiedHosts(): List<String> =
        tapsellConfig.getListOrDefault<String>(
            "proxiedHosts", listOf(
            "applvn.com",
            "chartboost.com",
            "applovin.com",
            "adtilt.com",
            "unityads.com",
            "unity3d.com",
            "unity3dusercontent.com",
            "wortise.com",
            "mobvista.com",
            "rayjump.com",
            "outbrainimg.com",
            "zemanta.com",
            "jampp.com",
            "innovid.com",
            "mintegral.net",
            "mintegral.com",
            "pubnative.net",
            "facebook.com",
            "vungle.com",
            "supersonicads.com",
            "ssacdn.com",
            "ironsrc.mobi",
            "ironsource.mobi",
            "code.jquery.com",
        )
        )

    internal val notProxiedHosts: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * Failures are keyed by the entire proxyConfigs list in effect when each one happened.
     */
    internal val failureCounts = ConcurrentHashMap<List<ProxyData>, Int>()

    override fun select(uri: URI?): List<Proxy> {
        if (uri == null) {
            throw IllegalArgumentException("Null value was received for uri in proxy selector")
        }

        // A host matches when it equals a domain or is a subdomain of it: ads.example.com matches
        // example.com, but badexample.com does not, because the suffix check needs the leading
        // dot.
        if (tapsellConfig.getBoolean("proxyEnabled", false) &&
            proxiedHosts.any { host -> uri.host.run { this == host || endsWith(".$host") } }
        ) {
            // An empty list would leave no route, so the host falls back as if it were not
            // proxied.
            if (proxyList.isEmpty()) {
                return defaultSelector?.select(uri) ?: noProxyList
            }
            return proxyList
        } else {
            // Hosts ending in .ir go direct without being logged or recorded.
            if (!uri.host.endsWith(".ir")) {
                LogManager.instance.logger.newItem("Uri received but not proxied.")
                    .withTags(
                        ConstantLookup.of(MediatorNames.instance.mediator),
                        ConstantLookup.of(MediatorNames.instance.proxy)
                    )
                    .withField("Host", uri.host)
                    .event()
                    .flush()
                notProxiedHosts.add(uri.host)
            }

            return defaultSelector?.select(uri) ?: noProxyList
        }
    }

    override fun connectFailed(uri: URI?, socketAddress: SocketAddress?, ioException: IOException?) {
        LogManager.instance.logger.newItem("Failure in proxy connection.")
            .withTags(
                ConstantLookup.of(MediatorNames.instance.mediator),
                ConstantLookup.of(MediatorNames.instance.proxy)
            )
            .withField("Url", uri?.host)
            .event()
            .send("proxy_failure", Durations.ofMillis(1000L), ProxyFailureAggregator(this))
            .flush()
        // merge puts 1 for a new key and otherwise adds 1 to the existing count.
        failureCounts.merge(proxyConfigs, 1, Int::plus)
    }
}
