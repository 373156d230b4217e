/*
 * Builds error reporting's objects for one core component and exposes them through Providers that
 * hand back the same instance on every get.
 */
package sentrycore

import core.BillboardComponent
import ir.tapsell.mediation.sentry.ReportProviderRegistry
import javax.inject.Provider
import sentry.SentryConfig
import sentry.SentryCourier
import sentry.SentryLogStorage

/**
 * The Sentry component ("Sentry"): error reporting's objects, one each. It is registered and
 * looked up under this class.
 */
class SentryComponent(core: BillboardComponent) {
    private val sentryConfig = SentryConfig(core.sdkConfig())
    private val logStorage = SentryLogStorage()
    private val reportDataCollector = ReportDataCollector()
    /**
     * The registry writes into this collector, the same one the controller reads, so registered
     * providers reach every report.
     */
    private val reportProviderRegistry = ReportProviderRegistry(reportDataCollector)
    /**
     * Lazy, so moshi and the HTTP client are fetched from core only when something first needs the
     * courier or controller.
     */
    private val networkCourier by lazy { SentryCourier(sentryConfig, core.moshi(), core.httpClient()) }
    private val schedulingController by lazy {
        SchedulingController(networkCourier, logStorage, reportDataCollector)
    }

    val networkCourierProvider: Provider<SentryCourier> = Provider { networkCourier }

    val sentryConfigProvider: Provider<SentryConfig> = Provider { sentryConfig }

    val logStorageProvider: Provider<SentryLogStorage> = Provider { logStorage }

    val schedulingControllerProvider: Provider<SchedulingController> = Provider { schedulingController }

    fun reportProviderRegistry(): ReportProviderRegistry = reportProviderRegistry
}
