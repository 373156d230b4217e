/*
 * Names the ways an ad network can fail to serve a request, each with a fixed error message.
 */
package adnetwork.request

/**
 * An ad network's adapter state for one ad type, as AdNetworkRegistry.getAdapterState reports it;
 * every state but [Available] fails the request to that network with [errorMessage].
 */
sealed class AdapterResult(val errorMessage: String)

/** The network has initialized adapters, but none of the requested type. */
object Loading : AdapterResult("The adNetwork has no adapter for the requested ad type")

/** The network is enabled for this app but its adapter is not in the app or not initialized. */
object EnabledButNotLinked : AdapterResult("The adNetwork is enabled but its adapter is not available")

/**
 * Like Loading and EnabledButNotLinked, this is a singleton, while InitializationFailed is a class
 * that carries its own message.
 */
object NotEnabled : AdapterResult("The adNetwork is not enabled")
