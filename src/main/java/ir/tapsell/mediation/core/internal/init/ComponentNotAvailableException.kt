package ir.tapsell.mediation.core.internal.init

import ir.tapsell.mediation.core.internal.TapsellException

/**
 * A component that another one needs has not been registered.
 */
class ComponentNotAvailableException(componentName: String) :
    TapsellException("Tapsell component not available: $componentName")
