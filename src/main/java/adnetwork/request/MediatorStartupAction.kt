package adnetwork.request

import ir.tapsell.mediation.MediatorInitializer
import ir.tapsell.mediation.c_2
import java.net.ProxySelector
import logging.LogManager as TapsellLogger
import reactive.subscribe
import util.Durations.seconds

class MediatorStartupAction(private val initializer: MediatorInitializer) : () -> Unit {
    override fun invoke() {
        val proxyConfigHandler =
            initializer.proxyManager.get() as TapsellProxySelector
        with(proxyConfigHandler) {
            // The listener is added before the check, so later config changes can still set up
            // proxies even when proxying is off now.
            tapsellConfig.addListener(InitProxiesAction(this))
            if (tapsellConfig.getBoolean("proxyEnabled", false)
                && proxyList.isNotEmpty()
            ) try {
                // The previous default, possibly null, is saved before being replaced, and whether
                // it existed is logged.
                defaultSelector = ProxySelector.getDefault()
                TapsellLogger
                    .info(
                        c_2.a.c(),
                        "Setting proxy selector.",
                        "HasDefault" to (defaultSelector != null),
                        "Proxies" to proxyList.toString()
                    )
                // This installs the selector for the whole process. Any exception is logged and
                // startup continues.
                ProxySelector.setDefault(this)
            }
            catch (exception: Exception) {
                TapsellLogger
                    .error(
                        c_2.a.c(),
                        "Error trying to set default proxy selector",
                        exception
                    )
            }
        }
        val diagnosticsCollector =
            initializer.sentryDataProvider.get() as DiagnosticsCollector
        diagnosticsCollector.registry.register(diagnosticsCollector)
        with(
            initializer.adNetworkConfigProvider.get() as EnabledAdNetworksHandler
        ) {
            // Networks already known are applied right away. A fresh fetch still runs after core
            // init.
            if (enabledAdNetworks.isNotEmpty()) {
                onEnabledAdNetworksReceived(enabledAdNetworks)
            }
            coreLifecycle.runAfterInit(FetchEnabledNetworksAction(this))
        }
        with(
            initializer.waterfallProvider.get() as WaterfallHolder
        ) {
            // Waterfall checks are deferred until core init completes.
            coreLifecycle.runAfterInit(WaterfallCheckLogger(this))
        }
        with(
            initializer.adStateHolder.get() as FilledAdsStore
        ) {
            requestStateHolder.events.filledAds.subscribe(onEach = AdFilledHandler(this))
        }

        (initializer.reportManager.get()
                as ir.tapsell.mediation.report.a_2).apply {
                    // Flushes are throttled to the configured interval (default 15 seconds) and
                    // also triggered by bulks of the configured count (default 10).
                    h.throttle(
                        c.getTime(
                            "mediationReportInterval", seconds(15L)
                        )
                    ).subscribe(onEach = FlushReportsAction(this))

                    h.buffer(c.getInt("mediationReportBulkCount", 10))
                        .subscribe(onEach = ReportFlushCallback(this))

                    d.a.g.subscribe(onEach = FillReportCallback(this))
                    d.a.h.subscribe(onEach = RefillReportCallback(this))

                    // The report poster work is enqueued at startup only when this is non-empty.
                    if (g.isNotEmpty()) a.enqueue(
                        config = ReportPosterWork
                    )
                }
        (initializer.mediatorLifecycle.get()
                as MediatorLifecycle).apply {
                    // The network list is logged only once the mediator is ready.
                    readyState.runWhenReady(AdNetworkListLogger(initializer))
                }
    }
}
