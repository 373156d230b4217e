/*
 * Reading registry before it has been set throws UninitializedPropertyAccessException.
 */
package widget

import app.billboard.AdRegistry

/**
 * Holds the billboard's per-ad progress registry, set by the billboard component's inject.
 */
open class AdRegistryHolder {
    lateinit var registry: AdRegistry
}
