/*
 * Classifies the current connection as a NetworkType from the active network's transport
 * capabilities. The connectivity manager is created on first use.
 */
package adnetwork.request

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.NetworkCapabilities

internal class NetworkInfoHelper(val context: Context) {

    private val connectivityManager by lazy(ConnectivityManagerProvider(this))

    fun getNetworkType(): NetworkType {
        val networkType = try {
            // Without ACCESS_NETWORK_STATE the answer is Unknown, not NotConnected, because the
            // connection state cannot be queried.
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                // A null manager, no active network or null capabilities all give NotConnected.
                connectivityManager?.getNetworkCapabilities(connectivityManager?.activeNetwork)
                    ?.let {
                        // Checks run in this order, so a network that reports both Wi-Fi and VPN
                        // transports is classified as Wifi.
                        when {
                            it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.Wifi
                            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.Mobile
                            it.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> NetworkType.VPN
                            it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.Ethernet
                            else -> NetworkType.Unknown
                        }
                    } ?: NetworkType.NotConnected
            } else NetworkType.Unknown
        } catch (e: Exception) {
            // Any Exception from the permission check or the lookup becomes Unknown instead of
            // propagating to the caller.
            NetworkType.Unknown
        }

        return networkType
    }
}
