/*
 * Keeps the core component in one global slot.
 */
package adapters

import core.BillboardComponent

/**
 * The core component the legacy adapter works with, set before its component is built.
 */
object ComponentHolder {
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var coreComponent: BillboardComponent
}
