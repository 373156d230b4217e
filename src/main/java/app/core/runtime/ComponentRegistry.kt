package app.core.runtime

import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import mediation.init.ComponentDescriptor
import startup.RegisteredComponent
import java.util.concurrent.CopyOnWriteArrayList

internal object ComponentRegistry {
    /**
     * registerComponent writes both maps, so a registered component can be found by class and by
     * name.
     */
    private val componentsByClass = mutableMapOf<Class<*>, RegisteredComponent>()
    val componentsByName = mutableMapOf<String, RegisteredComponent>()
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> findComponent(componentClass: Class<T>): T? {
        return componentsByClass[componentClass] as T?
    }

    fun <T : Any> getComponent(componentClass: Class<T>): T? = findComponent(componentClass)

    fun <T : Any> find(componentClass: Class<T>): T? = findComponent(componentClass)

    fun registerComponent(
        name: String,
        componentClass: Class<*>,
        component: RegisteredComponent,
    ) {
        componentsByClass[componentClass] = component
        componentsByName[name] = component
    }

    fun setStatusByName(name: String) {
        StatusHolder.setCurrentStatusByName(name)
    }

    /**
     * Retrieves a registered component by its class, or throws an exception if not found.
     *
     * If no component is registered for the class, a ComponentNotAvailableException is
     * thrown, described by the matching initializer when there is one.
     *
     * @throws ComponentNotAvailableException If the component is not registered.
     */
    fun <T : Any> getComponentOrThrow(componentClass: Class<T>): T {
        return findComponent(componentClass)
            ?: throw ComponentNotAvailableException(
                initializers.firstOrNull { it.initializerClass == componentClass.canonicalName }?.name
                    ?: run {
                        "Undetected component: $componentClass"
                    }
            )
    }

    /**
     * The list of component initializers managed by this registry.
     */
    val initializers: List<ComponentDescriptor> = listOf(
        ComponentDescriptor(
            "Core",
            "ir.tapsell.mediation.core.CoreInitializer",
        ),
        ComponentDescriptor(
            "Sentry",
            "ir.tapsell.mediation.sentry.SentryInitializer",
            listOf("Core")
        ),
        ComponentDescriptor(
            "Clock",
            "ir.tapsell.mediation.clock.ClockInitializer",
            listOf("Core")
        ),
        ComponentDescriptor(
            "Session",
            "ir.tapsell.mediation.session.SessionInitializer",
            listOf("Core", "Sentry")
        ),
        ComponentDescriptor(
            "Mediator",
            "ir.tapsell.mediation.MediatorInitializer",
            listOf("Core", "Sentry")
        )
    )

    private val subComponentDescriptors = CopyOnWriteArrayList<ComponentDescriptor>()

    /**
     * The initializers and the sub-components that initialized components added.
     */
    val descriptors: List<ComponentDescriptor>
        get() = initializers + subComponentDescriptors

    fun addSubComponents(subComponents: List<ComponentDescriptor>) {
        subComponentDescriptors.addAll(subComponents)
    }

    /**
     * Reading this before it is assigned throws, for example from AuthHeaderInterceptor.
     */
    lateinit var mediationAppKey: Identifier
}
