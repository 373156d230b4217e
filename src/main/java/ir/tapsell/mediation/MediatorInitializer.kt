/*
 * Builds and publishes the mediation component once the core, Sentry and clock components it
 * depends on are available. initialize looks each one up in ComponentRegistry, unwraps and
 * verifies it, then passes all three into a MediatorComponent. That component fills this object's
 * lateinit providers through bind. Only then are JSON types configured, the component registered
 * under Mediator and the startup action run. The order matters because the steps after bind read
 * injected providers.
 */
package ir.tapsell.mediation

import adnetwork.request.AdNetworkComponents
import adnetwork.request.MediatorComponent
import adnetwork.request.JsonTypeRegistrar
import adnetwork.request.MediatorStartupAction
import adnetwork.request.DiagnosticsCollector as SentryDataProvider
import adnetwork.request.EnabledAdNetworksHandler
import adnetwork.request.FilledAdsStore as AdStateHolder
import adnetwork.request.MediatorLifecycle
import adnetwork.request.TapsellProxySelector as ProxyManager
import adnetwork.request.WaterfallHolder as WaterfallProvider
import android.content.Context
import app.core.runtime.ComponentRegistry
import app.core.runtime.executeNetwork as execute
import clock.ClockComponent
import core.BillboardComponent
import sentrycore.SentryComponent
import util.ComponentUtils
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.moshi.MoshiHolder
import ir.tapsell.mediation.report.ReportManager
import mediation.init.ComponentDescriptor
import mediation.init.MediationComponent
import mediator.Mediator
import javax.inject.Provider

class MediatorInitializer : MediationComponent() {
    /**
     * Reading any lateinit provider here before it is assigned throws
     * UninitializedPropertyAccessException. initialize reads tapsellMoshi only after
     * component.bind(this).
     */
    lateinit var tapsellMoshi: Provider<MoshiHolder>
    
    /**
     * Returns AdNetworkComponents.list on every read rather than keeping its own copy.
     */
    override val subComponents: List<ComponentDescriptor>
        get() = AdNetworkComponents.list
    
    lateinit var proxyManager: Provider<ProxyManager>
    
    lateinit var sentryDataProvider: Provider<SentryDataProvider>
    
    internal lateinit var adNetworkConfigProvider: Provider<EnabledAdNetworksHandler>
    
    lateinit var waterfallProvider: Provider<WaterfallProvider>
    
    lateinit var adStateHolder: Provider<AdStateHolder>
    
    internal lateinit var reportManager: Provider<ReportManager>
    
    lateinit var mediatorLifecycle: Provider<MediatorLifecycle>
    override fun initialize(context: Context) {
        // All three components must already be registered. The first one missing stops
        // initialization with ComponentNotAvailableException naming Core, Sentry or Clock, before
        // anything is built or registered.
        val coreComponent: BillboardComponent = ComponentRegistry.findComponent(
            BillboardComponent::class.java,
        ) ?: throw ComponentNotAvailableException("Core")
        val sentryComponent: SentryComponent = ComponentRegistry.findComponent(
            SentryComponent::class.java,
        ) ?: throw ComponentNotAvailableException("Sentry")
        val clockComponent: ClockComponent = ComponentRegistry.findComponent(
            ClockComponent::class.java,
        ) ?: throw ComponentNotAvailableException("Clock")
        
        // Each component is unwrapped and then checked against its expected type before it is
        // handed to MediatorComponent.
        val unwrapCoreComponent = ComponentUtils.unwrap(coreComponent)
        val unwrapSentryComponent = ComponentUtils.unwrap(sentryComponent)
        val unwrapClockComponent = ComponentUtils.unwrap(clockComponent)
        ComponentUtils.verify(unwrapCoreComponent, BillboardComponent::class.java)
        ComponentUtils.verify(unwrapSentryComponent, SentryComponent::class.java)
        ComponentUtils.verify(unwrapClockComponent, ClockComponent::class.java)
        val component = MediatorComponent(
            unwrapCoreComponent,
            unwrapSentryComponent,
            unwrapClockComponent,
        )
        // Binding must come before the next line, which is the first read of an injected provider.
        component.bind(this)
        tapsellMoshi.get().configure(JsonTypeRegistrar.instance)
        // Registration follows JSON type setup, so the component is published under the name
        // Mediator, keyed by the Mediator type, only once its Moshi holder is configured.
        ComponentRegistry.registerComponent(
            "Mediator",
            Mediator::class.java,
            component,
        )
        ComponentRegistry.setStatusByName("flutter")
        
        // Submitted last and given this initializer, so the action can reach the providers bound
        // above.
        execute(MediatorStartupAction(this))
    }
}
