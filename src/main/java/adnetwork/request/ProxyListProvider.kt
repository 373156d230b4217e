package adnetwork.request

import app.core.runtime.SdkConfig
import ir.tapsell.mediation.proxy.ProxyData

/**
 * Reads the proxy list from the config and returns it.
 * If none has been provided, a single built-in proxy is returned.
 */
fun SdkConfig.getProxyList(): List<ProxyData> {
    val configKey = "proxyList"
    // A missing or empty configured list falls back to one built-in proxy entry.
    val builtInValue = getList(configKey, ProxyData::class.java)
        .orEmpty()
        .ifEmpty {
            listOf(
                ProxyData(
                    host = "proxy.example",
                    port = 43129,
                )
            )
        }
    return builtInValue
}

/**
 * The proxy list of [SdkConfig.getProxyList], in the object form the proxy selector reads it.
 */
object ProxyListProvider {
    fun getProxyList(config: SdkConfig): List<ProxyData> = config.getProxyList()
}
