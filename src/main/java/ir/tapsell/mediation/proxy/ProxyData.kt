/*
 * Holds a proxy host and port, compared by both fields and printed as "host:port"; for example,
 * host "proxy" and port 3128 print as "proxy:3128".
 */
package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProxyData(val host: String, val port: Int) {

    override fun toString(): String {
        return "$host:$port"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProxyData) return false

        if (host != other.host) return false
        if (port != other.port) return false

        return true
    }

    override fun hashCode(): Int {
        var result = host.hashCode()
        // The host hash times 31 plus the port keeps equal objects hashing equally.
        result = 31 * result + port
        return result
    }
}
