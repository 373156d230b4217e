package adapters

import component.AdapterComponent

/**
 * The legacy network's component, registered under "Legacy".
 */
interface LegacyComponent : AdapterComponent
