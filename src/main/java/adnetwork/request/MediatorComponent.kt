/*
 * Builds and holds the Mediator's object graph. Kotlin runs these property initializers from top
 * to bottom, so each object may only use objects declared above it; moving a declaration below its
 * first use would pass null. One network info helper, config fetcher, request state store, report
 * manager and channel bridge each serve every consumer. Tasks receive their collaborators later,
 * through attachTask and attachReportTask, and MediatorInitializer receives them through bind.
 */
package adnetwork.request

import clock.ClockComponent
import core.BillboardComponent
import sentrycore.SentryComponent
import android.view.LayoutInflater
import flutter.bridge.ChannelBridge
import ir.tapsell.mediation.MediatorInitializer
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask
import ir.tapsell.mediation.tasks.ReportPosterTask
import javax.inject.Provider
import mediator.Mediator
import ads.request.AdRequestHandler

/**
 * The Mediator component: builds the mediator's objects once, from the Core, Sentry and Clock
 * components, and hands them to MediatorInitializer ([bind]) and to the mediator's tasks.
 */
internal class MediatorComponent(
    core: BillboardComponent,
    sentry: SentryComponent,
    clock: ClockComponent,
) : Mediator() {
    /**
     * Core dependencies are read once here and reused by every object below.
     */
    private val context = core.context()
    private val sdkConfig = core.sdkConfig()
    private val moshi = core.moshi()
    private val storage = core.preferenceStore()
    private val coreLifecycle = core.coreLifecycle()
    private val taskScheduler = core.taskScheduler()

    override val mediatorLifecycle = MediatorLifecycle()

    /**
     * One instance serves both the config fetcher and the request handler.
     */
    private val networkInfoHelper = NetworkInfoHelper(context)

    /**
     * The report manager reuses this same fetcher, and attachTask injects it into config request
     * tasks.
     */
    private val networkCourier = AdNetworkConfigFetcher(
        networkInfoHelper,
        SimInfoHelper(context),
        core.appInfoHelper(),
        sdkConfig,
        moshi,
        core.serviceGenerator(),
    )

    /**
     * It takes the lifecycle, so it must stay below mediatorLifecycle.
     */
    override val adNetworkRegistry = AdNetworkRegistry(mediatorLifecycle)

    override val enabledAdNetworksHandler = EnabledAdNetworksHandler(
        coreLifecycle, mediatorLifecycle, taskScheduler, adNetworkRegistry, sdkConfig, storage,
    )

    override val waterfallHolder = WaterfallHolder(
        coreLifecycle, networkCourier, taskScheduler, mediatorLifecycle, sdkConfig, storage,
    )

    /**
     * The filled-ads store below is built on this store's holder, so fills and reports read the
     * same request state.
     */
    private val requestStateStore = RequestStateStore(RequestStateHolder())

    private val filledAdsStore = FilledAdsStore(requestStateStore.requestStateHolder)

    /**
     * The clock is taken from its provider once, when the component is constructed.
     */
    private val reportManager = ReportManager(
        taskScheduler,
        networkCourier,
        sdkConfig,
        requestStateStore,
        DeviceTimeProvider(clock.clockProvider.get(), context),
        moshi,
        storage,
    )

    /**
     * ShowRewardedAdAction reaches the show handler through this debouncer, along with the
     * handler's report manager.
     */
    override val adShowDebouncer = AdShowDebouncer(
        ShowHandler(filledAdsStore, adNetworkRegistry, LayoutInflater.from(context), reportManager),
        sdkConfig,
    )

    /**
     * Returns the same instance as the property.
     */
    override fun adShowDebouncer() = adShowDebouncer

    private val proxySelector = TapsellProxySelector(sdkConfig)

    /**
     * It reads the proxy selector, so it must stay below proxySelector.
     */
    private val diagnosticsCollector =
        DiagnosticsCollector(sentry.reportProviderRegistry(), reportManager, proxySelector)

    override val consentComponent = ConsentComponents(
        UserConsentHandler(context, UserConsentStorage(storage), core.appInfoHelper()),
        coreLifecycle,
        mediatorLifecycle,
    )

    /**
     * The request handler needs the consent component, so this must stay below consentComponent.
     */
    override val adRequestManager = AdRequestManager(
        AdRequestHandler(
            waterfallHolder,
            requestStateStore,
            adNetworkRegistry,
            networkInfoHelper,
            consentComponent,
            sdkConfig,
        ),
        sdkConfig,
    )

    /**
     * This one bridge answers flutterBridge(), activityProvider, activityHolder and
     * activityTracker(); the banner and native show calls read their activity from it.
     */
    override val channelBridge = ChannelBridge()

    override fun flutterBridge(): ChannelBridge = channelBridge

    override val activityProvider: ChannelBridge
        get() = channelBridge

    override val activityHolder: ChannelBridge
        get() = channelBridge

    override fun activityTracker(): ChannelBridge = channelBridge

    /**
     * bridge and eventEmitter() return this same emitter, which BridgeAdClickNotifier reaches as
     * bridgeHandler.
     */
    override val bridgeHandler = FlutterEventEmitter(channelBridge, moshi)

    override val bridge: FlutterEventEmitter
        get() = bridgeHandler

    override fun eventEmitter(): FlutterEventEmitter = bridgeHandler

    /**
     * Sets the task's courier and config provider to the instances this component shares.
     */
    override fun attachTask(task: AdNetworksConfigRequestTask) {
        task.networkCourier = networkCourier
        task.adNetworkConfigProvider = enabledAdNetworksHandler
    }

    /**
     * Gives the poster task the same report manager that the show handler reports through.
     */
    override fun attachReportTask(task: ReportPosterTask) {
        task.reportManager = reportManager
    }

    /** Fills the initializer's providers; they give the same objects the Mediator holds. */
    fun bind(initializer: MediatorInitializer) {
        // Each Provider returns an instance that already exists; none of them builds a new object.
        initializer.tapsellMoshi = Provider { moshi }
        initializer.proxyManager = Provider { proxySelector }
        initializer.sentryDataProvider = Provider { diagnosticsCollector }
        initializer.adNetworkConfigProvider = Provider { enabledAdNetworksHandler }
        initializer.waterfallProvider = Provider { waterfallHolder }
        initializer.adStateHolder = Provider { filledAdsStore }
        initializer.reportManager = Provider { reportManager }
        initializer.mediatorLifecycle = Provider { mediatorLifecycle }
    }
}
