package adapters

import component.AdComponent

/**
 * The legacy network's component, registered under "Legacy".
 */
interface LegacyComponent : AdComponent
