/*
 * Initializes mediation components, and only the first call does any work. initialize claims a
 * one-shot flag under a lock. initializeAll then walks the registry's descriptors, and
 * initializeComponent loads each initializer class by name, checks its dependencies against
 * components already set up, runs it and recurses into its subcomponents. Afterwards a task is
 * scheduled for the billboard core component if the registry has it, and otherwise a warning is
 * logged. Failures go to the log manager, and also to Android's log when no logcat target exists.
 */
package mediation.init

import android.content.Context
import android.util.Log
import app.core.runtime.ComponentTask
import app.core.runtime.LogcatLogger
import app.core.runtime.ComponentRegistry
import app.core.runtime.schedule
import core.BillboardComponent
import ir.tapsell.mediation.core.CoreNames
import logging.LogManager

object ComponentInitializer {
    private val lock = Any()

    @Volatile
    private var initialized = false

    /**
     * This holds the components set up during the current run, keyed by descriptor name, and is
     * used for dependency checks.
     */
    private val initializedComponents: MutableMap<String, MediationComponent>

    init {
        initializedComponents = LinkedHashMap()
    }

    fun initialize(context: Context) {
        synchronized(lock) {
            if (initialized) {
                Log.i(CoreNames.logTag(), "Tapsell already initialized, skipping.")
                return
            }
            // The flag is set before any work and never reset, so a failed run is not retried by
            // later calls.
            initialized = true
        }

        try {
            Log.i(CoreNames.logTag(), "Starting Tapsell initialization")
            initializeAll(context)

            val core = ComponentRegistry.findComponent(BillboardComponent::class.java)
            if (core != null) {
                LogManager.logger.info(CoreNames.initializationTag(),
                    "Tapsell pre initialization complete",
                    "Available Services" to ComponentRegistry.componentsByName.keys.joinToString()
                )

                ComponentTask(core).schedule()
            } else {
                LogManager.logger.warn(CoreNames.initializationTag(), "Initialization will not proceed since the core component is not available")
            }
        } catch (e: Exception) {
            LogManager.logger.report(CoreNames.initializationTag(), e)
            // This writes straight to logcat only when no LogcatLogger target is registered.
            LogManager.logger.targets().firstOrNull { it is LogcatLogger }
                ?: Log.e(CoreNames.logTag(), "Initializing Tapsell failed", e)
        } catch (e: AssertionError) {
            LogManager.logger.report(CoreNames.initializationTag(), e)
            LogManager.logger.targets().firstOrNull { it is LogcatLogger }
                ?: Log.e(CoreNames.logTag(), "Initializing Tapsell failed", e)
        } finally {
            // Clearing drops the instances once the run ends.
            initializedComponents.clear()
        }
    }

    fun initializeComponent(descriptor: ComponentDescriptor, context: Context) {
        var core: MediationComponent? = null
        var initializerClass: Class<*>? = null
        try {
            // A missing class leaves initializerClass null, so the component is skipped, with an
            // error logged only when its name is "Core".
            initializerClass = Class.forName(descriptor.initializerClass)

        } catch (e: ClassNotFoundException) {
        }

        if (initializerClass != null) {
            for (dependency in descriptor.dependencies) {
                // Dependencies must already be set up in this run. For example, if B depends on A,
                // A must come earlier in registry order or be a subcomponent of an earlier
                // component.
                if (!initializedComponents.containsKey(dependency)) {
                    LogManager.logger.warn(CoreNames.initializationTag(),
                        "Tapsell component ${descriptor.name} exists but cannot be initialized since it has $dependency as a dependency"
                    )
                    return
                }
            }

            try {
                // The class needs a no-argument constructor and must be a MediationComponent. A
                // failed cast is an Exception and is reported here.
                val instance = initializerClass.newInstance() as MediationComponent
                instance.initialize(context)
                initializedComponents[descriptor.name] = instance
                core = instance
            } catch (e: Exception) {
                LogManager.logger.report(CoreNames.initializationTag(), e)
                LogManager.logger.targets().firstOrNull { it is LogcatLogger }
                    ?: Log.e(CoreNames.logTag(), "Could not initialize Tapsell", e)
            }

        } else if (descriptor.name == "Core") {
            LogManager.logger.error(CoreNames.initializationTag(),
                "Unable to find Tapsell core component, " +
                        "this might be caused by incorrect proguard configurations"
            )
            LogManager.logger.targets().firstOrNull { it is LogcatLogger }
                ?: Log.e(CoreNames.logTag(),
                    "Unable to find Tapsell core component, " +
                            "this might be caused by incorrect proguard configurations"
                )
        }

        // Subcomponents are registered before they are initialized, depth first. A failed
        // component leaves core null, so its subcomponents are skipped.
        core?.subComponents?.let { ComponentRegistry.addSubComponents(it) }
        core?.subComponents?.forEach { initializeComponent(it, context) }
    }

    fun initializeAll(context: Context) {
        ComponentRegistry.initializers
            .forEach { initializeComponent(it, context) }
    }
}
