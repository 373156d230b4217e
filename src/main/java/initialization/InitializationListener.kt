/*
 * Callbacks that end an adapter's start-up: success hands over the registry, failure gives a
 * message.
 */
package initialization

import registry.AdapterRegistry

/**
 * Told by an adapter's initializer how its initialization ended; only the first answer counts.
 */
interface InitializationListener {
    fun completeInitialization(registry: AdapterRegistry)

    fun failInitialization(message: String)
}
