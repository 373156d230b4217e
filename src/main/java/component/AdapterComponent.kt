package component

/**
 * An ad-network adapter's component: built by AdapterInitializer.buildComponent and registered
 * under the network's name.
 */
interface AdapterComponent
