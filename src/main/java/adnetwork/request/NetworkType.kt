/*
 * Six connection kinds; NotConnected is kept separate from Unknown.
 */
package adnetwork.request

/**
 * The device's connection kind, reported as a report's connection.
 */
enum class NetworkType {
    Wifi,
    Mobile,
    VPN,
    Ethernet,
    Unknown,
    NotConnected
}
