/*
 * The base of components built by reflection and initialized with a Context; subComponents
 * defaults to none.
 */
package mediation.init

import android.content.Context

/**
 * An initializer named by a [ComponentDescriptor]; it is created by reflection, so it needs a
 * no-argument constructor.
 */
abstract class MediationComponent {
    abstract fun initialize(context: Context)

    /**
     * Descriptors initialized right after this component, and only when it succeeded.
     */
    open val subComponents: List<ComponentDescriptor>?
        get() = null
}
