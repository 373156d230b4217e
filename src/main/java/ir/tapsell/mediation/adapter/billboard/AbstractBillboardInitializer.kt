/*
 * Sets up the Tapsell ad network adapter, keeping one BillboardComponent as state that both entry
 * points share. initialize applies the network config to it, then passes the registry built by the
 * subclass to the listener. buildComponent fetches the session and sentry components from the
 * global ComponentRegistry and registers Moshi adapters on the core Moshi. It then creates one
 * board registry and assembles a BillboardAdapterComponentImpl from the core, the client returned
 * by initBillboard, and that registry.
 */
package ir.tapsell.mediation.adapter.billboard

import adapters.BillboardAdapterComponent
import adapters.AdapterBoardRegistry
import adapters.BillboardAdapterComponentImpl
import sentrycore.SentryComponent
import android.content.Context
import component.AdInjector
import app.core.runtime.ComponentRegistry
import core.BillboardComponent as CoreComponent
import dagger.internal.Preconditions
import initialization.InitializationListener
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.billboard.BillboardComponent
import mediator.Mediator
import registry.AdapterRegistry
import sessioncomponent.SessionComponent

abstract class AbstractBillboardInitializer : AdapterInitializer<BillboardAdapterComponent>() {
    /**
     * One instance per initializer, so the config applied in initialize and the Moshi adapters and
     * board registry set up in buildComponent all land on the same object.
     */
    val billboardComponent = BillboardComponent()
    override val adNetwork = AdNetwork.Tapsell

    override val componentType = BillboardAdapterComponent::class.java

    abstract fun createAdapterRegistry(): AdapterRegistry

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: InitializationListener
    ) {
        // The config is applied before the subclass builds the registry that completes
        // initialization.
        billboardComponent.applyConfig(config)
        listener.completeInitialization(createAdapterRegistry())
    }

    override fun buildComponent(
        core: CoreComponent,
        mediator: Mediator,
    ): BillboardAdapterComponent {
        // If the registry returns null, the cast to a non-null type throws here, before the
        // checkNotNull calls below run.
        val session =
            ComponentRegistry.getComponent(SessionComponent::class.java) as SessionComponent
        val sentry =
            ComponentRegistry.getComponent(SentryComponent::class.java) as SentryComponent
        billboardComponent.registerMoshiAdapters(core.moshi())
        // The same board registry goes to both initBillboard() and BillboardAdapterComponentImpl,
        // so they share it.
        val boardRegistry = AdapterBoardRegistry()
        // Builder-style assembly: every dependency is null-checked and then required to be set
        val checkedCore = Preconditions.checkNotNull(core)
        val checkedSession = Preconditions.checkNotNull(session)
        val checkedMediator = Preconditions.checkNotNull(mediator)
        val checkedSentry = Preconditions.checkNotNull(sentry)
        // initBillboard is given the shared board registry, and its result becomes the client
        // checked as the AdInjector requirement.
        val client = Preconditions.checkNotNull(billboardComponent.initBillboard(boardRegistry))
        val checkedBoardRegistry = Preconditions.checkNotNull(boardRegistry)
        // Every value was already passed through checkNotNull above, so these requirement checks
        // cannot find an unset value.
        Preconditions.checkBuilderRequirement(checkedBoardRegistry, AdapterBoardRegistry::class.java)
        Preconditions.checkBuilderRequirement(checkedCore, CoreComponent::class.java)
        Preconditions.checkBuilderRequirement(checkedSession, SessionComponent::class.java)
        Preconditions.checkBuilderRequirement(checkedSentry, SentryComponent::class.java)
        Preconditions.checkBuilderRequirement(checkedMediator, Mediator::class.java)
        Preconditions.checkBuilderRequirement(client, AdInjector::class.java)
        // Only the core, the client and the board registry reach the built component.
        return BillboardAdapterComponentImpl(checkedCore, client, checkedBoardRegistry)
    }
}
