/*
 * Wires up the mediator's components at startup, when invoked. In order, it installs the proxy
 * selector if proxying is enabled and registers the diagnostics collector. It then passes on
 * enabled ad networks that are already held and queues their fetch after core init, and also
 * queues default waterfalls after core init. Next it subscribes fill handling and report flushing.
 * Finally, it logs the ad network list once the mediator lifecycle is ready.
 */
package adnetwork.request

import ir.tapsell.mediation.MediatorInitializer
import ir.tapsell.mediation.MediatorNames
import java.net.ProxySelector
import logging.LogManager as TapsellLogger
import reactive.subscribe
import util.Durations.seconds

class MediatorStartupAction(private val initializer: MediatorInitializer) : () -> Unit {
    override fun invoke() {
        val proxyConfigHandler =
            initializer.proxyManager.get()
        with(proxyConfigHandler) {
            // The listener is registered whether or not proxying is enabled now.
            tapsellConfig.addListener(InitProxiesAction(this))
            if (tapsellConfig.getBoolean("proxyEnabled", false)
                && proxyList.isNotEmpty()
            ) try {
                // The previous default selector is kept before this handler replaces it; a failure
                // in either step is logged and startup goes on.
                defaultSelector = ProxySelector.getDefault()
                TapsellLogger
                    .info(
                        MediatorNames.proxy,
                        "Setting proxy selector.",
                        "HasDefault" to (defaultSelector != null),
                        "Proxies" to proxyList.toString()
                    )
                ProxySelector.setDefault(this)
            }
            catch (exception: Exception) {
                TapsellLogger
                    .error(
                        MediatorNames.proxy,
                        "Error trying to set default proxy selector",
                        exception
                    )
            }
        }
        val diagnosticsCollector =
            initializer.sentryDataProvider.get()
        diagnosticsCollector.registry.register(diagnosticsCollector)
        with(
            initializer.adNetworkConfigProvider.get()
        ) {
            // Networks already held are passed on at once, without waiting for the fetch queued
            // after core init.
            if (enabledAdNetworks.isNotEmpty()) {
                onEnabledAdNetworksReceived(enabledAdNetworks)
            }
            coreLifecycle.runAfterInit(FetchEnabledNetworksAction(this))
        }
        with(
            initializer.waterfallProvider.get()
        ) {
            coreLifecycle.runAfterInit(DefaultWaterfallsScheduler(this))
        }
        with(
            initializer.adStateHolder.get()
        ) {
            requestStateHolder.fillEvents.subscribe(onEach = AdFilledHandler(this))
        }

        initializer.reportManager.get().apply {
                    // Two subscriptions on the report subject: one is throttled by
                    // mediationReportInterval (default 15 s), and one is buffered in groups of
                    // mediationReportBulkCount (default 10).
                    subject.throttle(
                        tapsellConfig.getTime(
                            "mediationReportInterval", seconds(15L)
                        )
                    ).subscribe(onEach = FlushReportsAction(this))

                    subject.buffer(tapsellConfig.getInt("mediationReportBulkCount", 10))
                        .subscribe(onEach = ReportFlushCallback(this))

                    requestStateHolder.requestStateHolder.responseEvents.subscribe(onEach = FillReportCallback(this))
                    requestStateHolder.requestStateHolder.refillEvents.subscribe(onEach = RefillReportCallback(this))

                    // If any reports are already held, a ReportPosterWork task is queued now.
                    if (reports.isNotEmpty()) taskScheduler.enqueue(
                        config = ReportPosterWork
                    )
                }
        initializer.mediatorLifecycle.get().apply {
                    readyState.runWhenReady(AdNetworkListLogger(this@MediatorStartupAction.initializer))
                }
    }
}
