/*
 * Lists what the mediator exposes to the rest of the module: ad requests, the waterfall, the
 * network registry, enabled-network configs, lifecycle gates, the show debouncer, consent, the
 * Flutter bridge and the event emitter. Two further calls hand dependencies to tasks. Members
 * marked internal are reachable only inside this module.
 */
package mediator

import adnetwork.request.AdNetworkRegistry
import adnetwork.request.AdRequestManager
import adnetwork.request.AdShowDebouncer
import adnetwork.request.ConsentComponents
import adnetwork.request.EnabledAdNetworksHandler
import adnetwork.request.FlutterEventEmitter
import adnetwork.request.MediatorLifecycle
import adnetwork.request.WaterfallHolder
import flutter.bridge.ChannelBridge
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask
import ir.tapsell.mediation.tasks.ReportPosterTask

/**
 * The Mediator component: registered under "Mediator" by MediatorInitializer and looked up by this
 * class. Several members are one object under the names their callers use. An abstract class
 * rather than an interface so that members of module-internal types can be internal.
 */
abstract class Mediator {
    abstract val adRequestManager: AdRequestManager

    abstract val waterfallHolder: WaterfallHolder

    abstract val adNetworkRegistry: AdNetworkRegistry

    /** The enabled ad-network configs ([EnabledAdNetworksHandler.configs]). */
    internal abstract val enabledAdNetworksHandler: EnabledAdNetworksHandler

    /** The mediator's ready gates and serial queue. */
    abstract val mediatorLifecycle: MediatorLifecycle

    /** Gives the enabled-networks task its courier and config handler. */
    internal abstract fun attachTask(task: AdNetworksConfigRequestTask)

    /** Gives the report task the report manager's members it posts with. */
    internal abstract fun attachReportTask(task: ReportPosterTask)

    /** Shows the filled ads, once per ad id within the debounce time. */
    internal abstract val adShowDebouncer: AdShowDebouncer

    /**
     * The function form of adShowDebouncer, for callers that call a function rather than read a
     * property.
     */
    internal abstract fun adShowDebouncer(): AdShowDebouncer

    internal abstract val consentComponent: ConsentComponents

    /** The Flutter bridge; it also holds the host's current activity. */
    internal abstract val channelBridge: ChannelBridge

    internal abstract fun flutterBridge(): ChannelBridge

    /**
     * activityProvider, activityHolder and activityTracker have the ChannelBridge type, like
     * channelBridge.
     */
    internal abstract val activityProvider: ChannelBridge

    internal abstract val activityHolder: ChannelBridge

    internal abstract fun activityTracker(): ChannelBridge

    /** Events to Dart. */
    internal abstract val bridgeHandler: FlutterEventEmitter

    /**
     * bridge and eventEmitter() have the same FlutterEventEmitter type as bridgeHandler.
     */
    internal abstract val bridge: FlutterEventEmitter

    internal abstract fun eventEmitter(): FlutterEventEmitter
}
