package ir.tapsell.mediation.billboard

import app.billboard.AdDrawer
import billboardimpl.AdDrawerDestroyHandler
import billboardimpl.AdDrawerPageDismissHandler
import billboardimpl.AdDrawerPauseHandler
import billboardimpl.AdDrawerResumeHandler
import billboardimpl.AdDrawerShowFailureHandler
import billboardimpl.AdDrawerShowInitHandler
import billboardimpl.BackButtonClickNotifier
import billboardimpl.BackButtonDestroyHandler
import billboardimpl.BillboardAdComponentImpl
import billboardimpl.BillboardConfigProvider
import billboardimpl.BillboardMoshiAdapters
import billboardimpl.BillboardSettings
import billboardimpl.CallbackReportFlushHandler
import billboardimpl.CallbackReportTask
import billboardimpl.CallbackReporter
import billboardimpl.CallbackShowInitHandler
import billboardimpl.ConfigFetchTask
import billboardimpl.ConfigUpdateHandler
import billboardimpl.CoreLifecycleHandler
import billboardimpl.EventCoordinator
import billboardimpl.EventFlushHandler
import billboardimpl.EventRequestTask
import billboardimpl.ImpressionDetector
import billboardimpl.ImpressionShowInitHandler
import app.billboard.OrientationChangeNotifier
import billboardimpl.OrientationDestroyHandler
import billboardimpl.PeriodicConfigFetchTask
import billboardimpl.RewardDismissHandler
import billboardimpl.RewardNotifier

import billboardinjection.BillboardAdComponent

import sentrycore.SentryComponent as ClickTracker

import app.core.runtime.ComponentRegistry

import core.BillboardComponent as CoreComponent

import sessioncomponent.SessionComponent as ImpressionTracker

import dagger.internal.Preconditions as ComponentChecks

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
    lateinit var configProvider: BillboardConfigProvider
    lateinit var adDrawer: AdDrawer
    lateinit var impressionDetector: ImpressionDetector
    lateinit var backButtonClickListener: BackButtonClickNotifier
    lateinit var orientationChangeNotifier: OrientationChangeNotifier
    lateinit var rewardNotifier: RewardNotifier
    lateinit var eventCoordinator: EventCoordinator
    lateinit var callbackCaller: CallbackDispatcher
    lateinit var callbackReporter: CallbackReporter

    /**
     * Builds the billboard component and registers it under "Billboard". Mediator,
     * ImpressionTracker, CoreComponent and ClickTracker must already be registered, or
     * checkNotNull fails. Only CoreComponent and the registry reach the new component; the other
     * two are checked and not used. The inject call fills this class's lateinit fields.
     */
    fun initBillboard(onboardAdsHolder: AdBoardRegistry): BillboardAdComponent {
        val services = ComponentRegistry
        val mediator = ComponentChecks.checkNotNull(services.findComponent(Mediator::class.java))
        val tracker = ComponentChecks.checkNotNull(services.findComponent(ImpressionTracker::class.java))
        val coreComponent = ComponentChecks.checkNotNull(services.findComponent(CoreComponent::class.java))
        val clickTracker = ComponentChecks.checkNotNull(services.findComponent(ClickTracker::class.java))
        val adsHolder = ComponentChecks.checkNotNull(onboardAdsHolder)
        ComponentChecks.checkBuilderRequirement(adsHolder, AdBoardRegistry::class.java)
        ComponentChecks.checkBuilderRequirement(coreComponent, CoreComponent::class.java)
        ComponentChecks.checkBuilderRequirement(clickTracker, ClickTracker::class.java)
        ComponentChecks.checkBuilderRequirement(tracker, ImpressionTracker::class.java)
        ComponentChecks.checkBuilderRequirement(mediator, Mediator::class.java)
        return BillboardAdComponentImpl(coreComponent, adsHolder).also {
            it.inject(this@BillboardComponent)
            services.registerComponent("Billboard", BillboardAdComponent::class.java, it)
        }
    }

    fun registerMoshiAdapters(moshi: MoshiHolder){
        moshi.configure(BillboardMoshiAdapters)
    }

    /**
     * Must run after initBillboard. Until inject has run, the first lateinit access throws
     * UninitializedPropertyAccessException.
     */
    fun applyConfig(config: AdNetworkConfig) {
        BillboardSettings.label = config.appKey
        configProvider.run {
            // Periodic fetching is off unless the config enables it, and it then defaults to once
            // a day. When it is disabled, the named task is cancelled so a periodic fetch
            // scheduled earlier stops too.
            if (billboardConfig.getBoolean("configUpdateEnabled", false)) {
                taskScheduler.schedulePeriodicTask(
                    PeriodicConfigFetchTask(billboardConfig.getDuration("configUpdateInterval", Durations.days(1L)))
                )
            } else {
                taskScheduler.cancelTask("billboard_config_fetch_task")
            }
            coreLifecycle.register(CoreLifecycleHandler(this@run))
            billboardConfig.addChangeListener(ConfigUpdateHandler(this@run))
            // The one-time fetch is queued whether or not periodic updates are enabled.
            taskScheduler.scheduleOneTimeTask(ConfigFetchTask)
        }

        with(adDrawer){
            stateNotifier.addShowInitListener(AdDrawerShowInitHandler(this@with))
            stateNotifier.addResumeListener(AdDrawerResumeHandler(this@with))
            stateNotifier.addPageDismissListener(AdDrawerPageDismissHandler(this@with))
            stateNotifier.addPauseListener(AdDrawerPauseHandler(this@with))
            stateNotifier.addShowFailureListener(AdDrawerShowFailureHandler(this@with))
            stateNotifier.addDestroyListener(AdDrawerDestroyHandler(this@with))
        }

        with(impressionDetector) {
            stateNotifier.addShowInitListener(ImpressionShowInitHandler(this@with))
        }

        with(backButtonClickListener) {
            stateNotifier.addDestroyListener(BackButtonDestroyHandler(this@with))
        }

        with(orientationChangeNotifier) {
            stateNotifier.addDestroyListener(OrientationDestroyHandler(this@with))
        }

        with(rewardNotifier) {
            stateNotifier.addDismissListener(RewardDismissHandler(this@with))
        }

        with(eventCoordinator) {
            // Flushes events at most once per debounce window, 300 ms by default. A burst of
            // events in that window produces a single flush.
            val duration =
                billboardConfig.getDuration("eventDebounceTime", Durations.millis(300L))
            eventDebouncer.debounce(duration).subscribeEach(onNext = EventFlushHandler(this@with))

            stateNotifier.addImpressionListener(ImpressionEventHandler(this@with))
            stateNotifier.addShowFailureListener(FailureEventHandler(this@with))
            stateNotifier.addClickListener(ClickEventHandler(this@with))
            stateNotifier.addDismissListener(ClosureEventHandler(this@with))

            // Events left in the store, for example from an earlier run, are sent now rather than
            // waiting for a new event. The request gets 2 retries by default.
            if (eventStore.events.isNotEmpty()) {
                taskScheduler.scheduleOneTimeTask(EventRequestTask(billboardConfig.getInt("eventRequestRetryCount", 2)))
            }
        }

        with(callbackCaller) {
            stateNotifier.addShowInitListener(CallbackShowInitHandler(this@with))
        }

        with(callbackReporter) {
            // Reports are batched over a 3-second window by default.
            val duration =
                billboardConfig.getDuration("callbackReportDebounceTime", Durations.seconds(3L))
            reportDebouncer.debounce(duration).subscribeEach(onNext = CallbackReportFlushHandler(this@with))

            // Pending reports would otherwise wait until the next report triggers the debouncer.
            if (pendingReports.isNotEmpty()) {
                taskScheduler.scheduleOneTimeTask(CallbackReportTask)
            }
        }
    }
}
