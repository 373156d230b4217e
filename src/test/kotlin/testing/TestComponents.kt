/*
 * Fills ComponentRegistry, where the SDK looks its components up, with real components for tests.
 * registerCore builds the core, points its API base URL at the server and sets the mediation app
 * key from the server's data. It then registers core, Sentry and Clock components built on that
 * core. registerBillboard builds the billboard graph on the core that registerCore returned.
 */
package testing

import adapters.AdapterBoardRegistry
import android.content.Context
import app.billboard.AdComponent
import app.core.runtime.AppId
import app.core.runtime.ComponentRegistry
import billboardimpl.BillboardMoshiAdapters
import clock.ClockComponent
import component.AdInjector
import core.BillboardComponent
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.CoreComponentImpl
import sentrycore.SentryComponent
import server.StandInServer

internal object TestComponents {
    /** The components the Mediator's initializer looks up (Core, Sentry, Clock), with the core pointed at [server]. */
    fun registerCore(context: Context, server: StandInServer): CoreComponentImpl {
        val core = CoreComponentImpl(context)
        // Updated before the components below are built from this core.
        core.sdkConfig().update(mutableMapOf("apiBaseUrl" to server.baseUrl))
        ComponentRegistry.mediationAppKey = AppId(server.data.appKey)
        ComponentRegistry.registerComponent("Core", BillboardComponent::class.java, core)
        ComponentRegistry.registerComponent("Sentry", SentryComponent::class.java, SentryComponent(core))
        ComponentRegistry.registerComponent("Clock", ClockComponent::class.java, ClockComponent(core))
        return core
    }

    /**
     * The billboard graph as the billboard adapter builds it (AdComponent, registered as "Billboard"),
     * with [config] stored as its config, wired by BillboardComponent.applyConfig.
     */
    fun registerBillboard(core: CoreComponentImpl, appKey: String = "app-key", config: Map<String, Any> = emptyMap()): AdComponent {
        core.moshi().configure(BillboardMoshiAdapters)
        val component = AdComponent(core, AdapterBoardRegistry())
        // toMutableMap copies config, so update never holds the caller's map.
        component.billboardConfigProvider.get().update(config.toMutableMap())
        ComponentRegistry.registerComponent("Billboard", AdInjector::class.java, component)
        // inject fills the new BillboardComponent from component before applyConfig gets a config
        // holding only the network and appKey.
        ir.tapsell.mediation.billboard.BillboardComponent().also(component::inject).applyConfig(AdNetworkConfig(AdNetwork.Tapsell, appKey))
        return component
    }
}
