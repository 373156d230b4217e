/*
 * Brings up the Legacy ad network for mediation. initialize starts the Tapsell SDK with the
 * config's app key and then hands the listener a registry built by the subclass. buildComponent
 * checks that a session component exists, stores the core component in a shared holder and returns
 * a new LegacyComponentImpl. Subclasses supply only the adapter registry.
 */
package ir.tapsell.mediation.adapter.legacy

import adapters.ComponentHolder
import adapters.LegacyComponent
import adapters.LegacyComponentImpl
import registry.AdapterRegistry
import initialization.InitializationListener
import core.BillboardComponent
import android.app.Application
import android.content.Context
import app.core.runtime.ComponentRegistry
import mediator.Mediator
import ir.tapsell.mediation.adnetwork.AdNetworkTypes
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.sdk.Tapsell
import sessioncomponent.SessionComponent

abstract class AbstractLegacyInitializer : AdapterInitializer<LegacyComponent>() {

    final override val adNetwork = AdNetworkTypes.AdNetwork.Legacy
    final override val componentType = LegacyComponent::class.java

    final override fun initialize(context: Context, config: AdNetworkConfig, listener: InitializationListener) {
        // Tapsell.initialize takes an Application, so any other kind of application context
        // reports failure to the listener instead.
        context.applicationContext.let { applicationContext ->
            if (applicationContext is Application) {
                Tapsell.initialize(
                    applicationContext,
                    config.appKey
                )
                    // The registry is built only after Tapsell.initialize returns, so adapters are
                    // registered after the SDK call.
                    listener.completeInitialization(createAdapterRegistry())
            } else {
                listener.failInitialization("Could not get application context needed to initialize.")
            }
        }
    }

    @Throws(ComponentNotAvailableException::class)
    final override fun buildComponent(core: BillboardComponent, mediator: Mediator): LegacyComponent {
        // The session component is only checked for presence; if it is missing, the exception is
        // thrown before ComponentHolder is touched.
        val sessionComponent = ComponentRegistry.findComponent(SessionComponent::class.java)
            ?: throw ComponentNotAvailableException("Session")

        ComponentHolder.coreComponent = core

        return LegacyComponentImpl()
    }

    abstract fun createAdapterRegistry(): AdapterRegistry
}
