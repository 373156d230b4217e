/*
 * An adapter result reporting that initialization failed, prefixing the given message.
 */
package adnetwork.request

class InitializationFailed(message: String) : AdapterResult("Adapter initialization has failed with message: $message")
