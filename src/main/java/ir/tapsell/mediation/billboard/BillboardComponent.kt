/*
 * Wires the billboard ad module into the shared component registry and then connects its
 * collaborators to one another. initBillboard must run first: it builds the ad component from the
 * core component and the supplied ad registry, and injection fills the lateinit fields that
 * applyConfig reads, so calling applyConfig earlier throws on the first uninitialized field.
 * applyConfig stores the app key, schedules or cancels config fetching, and attaches handlers to
 * ad state notifiers. It also starts debounced flushing of pending events and callback reports,
 * and queues an immediate send when stored items already exist. registerMoshiAdapters hands the
 * module's adapters to the given holder.
 */
package ir.tapsell.mediation.billboard

import app.billboard.AdDrawer
import billboardimpl.AdDrawerDestroyHandler
import app.billboard.PageDismissHandler as AdDrawerPageDismissHandler
import app.billboard.PauseAdAction as AdDrawerPauseHandler
import app.billboard.ResumeAdHandler as AdDrawerResumeHandler
import app.billboard.ShowFailureHandler as AdDrawerShowFailureHandler
import app.billboard.InitCallbackHandler as AdDrawerShowInitHandler
import app.billboard.BackButtonClickNotifier
import app.billboard.BackButtonDestroyHandler
import app.billboard.AdComponent as BillboardAdComponentImpl
import app.billboard.BillboardConfigFetcher as BillboardConfigProvider
import billboardimpl.BillboardMoshiAdapters
import app.billboard.ConfigHolder as BillboardSettings
import app.billboard.CallbackReportFlushHandler
import app.billboard.CallbackReportPosterTaskSpec as CallbackReportTask
import app.billboard.CallbackReportQueue as CallbackReporter
import billboardimpl.CallbackShowInitHandler
import app.billboard.OneTimeConfigFetchSpec as ConfigFetchTask
import app.billboard.ConfigUpdateHandler
import app.billboard.CoreLifecycleHandler
import app.billboard.EventCoordinator
import billboardimpl.EventFlushHandler
import app.billboard.EventPosterTaskOptions as EventRequestTask
import app.billboard.ImpressionDetector
import billboardimpl.ImpressionShowInitHandler
import app.billboard.OrientationChangeNotifier
import billboardimpl.OrientationDestroyHandler
import app.billboard.BillboardConfigFetchSpec as PeriodicConfigFetchTask
import app.billboard.RewardDismissHandler
import app.billboard.RewardNotifier

import component.AdInjector

import sentrycore.SentryComponent

import app.core.runtime.ComponentRegistry

import core.BillboardComponent as CoreComponent

import sessioncomponent.SessionComponent

import dagger.internal.Preconditions

import mediator.Mediator

import ads.billboard.AdBoardRegistry

import reactive.subscribeEach

import util.Durations

import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.billboard.ad.event.ClickEventHandler
import ir.tapsell.mediation.billboard.ad.event.ClosureEventHandler
import ir.tapsell.mediation.billboard.ad.event.FailureEventHandler
import ir.tapsell.mediation.billboard.ad.event.ImpressionEventHandler
import ir.tapsell.mediation.core.moshi.MoshiHolder

class BillboardComponent {
    /**
     * Each field below is filled by inject in initBillboard and read by applyConfig, so injection
     * has to happen before applyConfig is called.
     */
    internal lateinit var configProvider: BillboardConfigProvider
    internal lateinit var adDrawer: AdDrawer
    internal lateinit var impressionDetector: ImpressionDetector
    internal lateinit var backButtonClickListener: BackButtonClickNotifier
    internal lateinit var orientationChangeNotifier: OrientationChangeNotifier
    internal lateinit var rewardNotifier: RewardNotifier
    internal lateinit var eventCoordinator: EventCoordinator
    internal lateinit var callbackCaller: CallbackDispatcher
    internal lateinit var callbackReporter: CallbackReporter

    /**
     * Builds the billboard component and registers it under "Billboard". Mediator,
     * SessionComponent, CoreComponent and SentryComponent must already be registered, or
     * checkNotNull fails. Only CoreComponent and the registry reach the new component; the other
     * three are checked and not used. The inject call fills this class's lateinit fields.
     */
    internal fun initBillboard(onboardAdsHolder: AdBoardRegistry): AdInjector {
        val services = ComponentRegistry
        val mediator = Preconditions.checkNotNull(services.findComponent(Mediator::class.java))
        val session = Preconditions.checkNotNull(services.findComponent(SessionComponent::class.java))
        val coreComponent = Preconditions.checkNotNull(services.findComponent(CoreComponent::class.java))
        val sentry = Preconditions.checkNotNull(services.findComponent(SentryComponent::class.java))
        val adsHolder = Preconditions.checkNotNull(onboardAdsHolder)
        Preconditions.checkBuilderRequirement(adsHolder, AdBoardRegistry::class.java)
        Preconditions.checkBuilderRequirement(coreComponent, CoreComponent::class.java)
        Preconditions.checkBuilderRequirement(sentry, SentryComponent::class.java)
        Preconditions.checkBuilderRequirement(session, SessionComponent::class.java)
        Preconditions.checkBuilderRequirement(mediator, Mediator::class.java)
        // Injection runs before registration, so this object is fully wired before the component
        // can be looked up under AdInjector, the class FullScreenAdActivity uses to fetch it.
        return BillboardAdComponentImpl(coreComponent, adsHolder).also {
            it.inject(this@BillboardComponent)
            services.registerComponent("Billboard", AdInjector::class.java, it)
        }
    }

    fun registerMoshiAdapters(moshi: MoshiHolder){
        moshi.configure(BillboardMoshiAdapters)
    }

    fun applyConfig(config: AdNetworkConfig) {
        // The key is written to a shared settings object, so a later applyConfig call overwrites
        // it.
        BillboardSettings.label = config.appKey
        configProvider.run {
            // With configUpdateEnabled unset, the default false applies and the periodic fetch is
            // cancelled; when it is enabled, the interval defaults to one day.
            if (billboardConfig.getBoolean("configUpdateEnabled", false)) {
                taskScheduler.schedulePeriodicTask(
                    PeriodicConfigFetchTask(billboardConfig.getDuration("configUpdateInterval", Durations.days(1L)))
                )
            } else {
                // Cancellation goes by task name, so this string has to match the name the
                // periodic fetch task is scheduled under.
                taskScheduler.cancelTask("billboard_config_fetch_task")
            }
            // The lifecycle and change listeners are attached before the one-time fetch is queued,
            // so a change arriving from that fetch already has a listener in place.
            coreLifecycle.register(CoreLifecycleHandler(this@run))
            billboardConfig.addChangeListener(ConfigUpdateHandler(this@run))
            taskScheduler.scheduleOneTimeTask(ConfigFetchTask)
        }

        // Each handler wraps the drawer itself, so the drawer reacts to show-init, resume, page
        // dismiss, pause, show failure and destroy reported by its state notifier.
        with(adDrawer){
            stateNotifier.addShowInitListener(AdDrawerShowInitHandler(this@with))
            stateNotifier.addResumeListener(AdDrawerResumeHandler(this@with))
            stateNotifier.addPageDismissListener(AdDrawerPageDismissHandler(this@with))
            stateNotifier.addPauseListener(AdDrawerPauseHandler(this@with))
            stateNotifier.addShowFailureListener(AdDrawerShowFailureHandler(this@with))
            stateNotifier.addDestroyListener(AdDrawerDestroyHandler(this@with))
        }

        with(impressionDetector) {
            adStateNotifier.addShowInitListener(ImpressionShowInitHandler(this@with))
        }

        with(backButtonClickListener) {
            adStateNotifier.addDestroyListener(BackButtonDestroyHandler(this@with))
        }

        with(orientationChangeNotifier) {
            stateNotifier.addDestroyListener(OrientationDestroyHandler(this@with))
        }

        with(rewardNotifier) {
            adStateNotifier.addDismissListener(RewardDismissHandler(this@with))
        }

        with(eventCoordinator) {
            val duration =
                billboardConfig.getDuration("eventDebounceTime", Durations.millis(300L))
            // A flush happens only after updates have been quiet for the debounce time, 300 ms
            // unless eventDebounceTime is set. For example, updates 100 ms apart lead to one flush
            // 300 ms after the last of them.
            pendingUpdates.debounce(duration).subscribeEach(onNext = EventFlushHandler(this@with))

            adStateNotifier.addImpressionListener(ImpressionEventHandler(this@with))
            adStateNotifier.addShowFailureListener(FailureEventHandler(this@with))
            adStateNotifier.addClickListener(ClickEventHandler(this@with))
            adStateNotifier.addDismissListener(ClosureEventHandler(this@with))

            // When stored events exist, a one-time send task is queued at setup instead of waiting
            // for the next update. Its retry count defaults to 2.
            if (eventStore.eventStorage.isNotEmpty()) {
                taskScheduler.scheduleOneTimeTask(EventRequestTask(billboardConfig.getInt("eventRequestRetryCount", 2)))
            }
        }

        with(callbackCaller) {
            adStateNotifier.addShowInitListener(CallbackShowInitHandler(this@with))
        }

        with(callbackReporter) {
            val duration =
                billboardConfig.getDuration("callbackReportDebounceTime", Durations.seconds(3L))
            // Same debounce pattern as events, with a 3 second default: reports changed at 0 s and
            // at 2 s lead to a single flush at about 5 s.
            changeSignal.debounce(duration).subscribeEach(onNext = CallbackReportFlushHandler(this@with))

            // Setup queues a report task only when storage is non-empty.
            if (reportStorage.isNotEmpty()) {
                taskScheduler.scheduleOneTimeTask(CallbackReportTask)
            }
        }
    }
}
