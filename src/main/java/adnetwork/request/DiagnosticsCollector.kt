/*
 * Builds the diagnostics map returned by this report provider from two sources: stored reports
 * counted per runtime class name, and the proxy selector's records of direct-routed hosts and
 * connection failures. Both proxy readings are cleared as they are read, so each snapshot covers
 * only what happened since the previous call.
 */
package adnetwork.request

import report.ReportProvider
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.sentry.ReportProviderRegistry

class DiagnosticsCollector internal constructor(
    val registry: ReportProviderRegistry,
    private val reportManager: ReportManager,
    private val proxyManager: TapsellProxySelector
) : ReportProvider {
    override fun provideDiagnostics(): Map<String, Any> {
        fun getReportsMap(): Map<String?, Int> {
            // Classes with no simple name, such as anonymous ones, are grouped under a null key.
            return reportManager.reports.toList()
                .groupBy { it::class.simpleName }
                .map { it.key to it.value.size }
                .toMap()
        }

        fun getNotProxiedHosts(): List<String> {
            val result = proxyManager.notProxiedHosts.toList()
            proxyManager.notProxiedHosts.clear()
            return result
        }

        fun getProxyFailure(): Map<String, Int> {
            val copy = proxyManager.failureCounts.toMap()
            proxyManager.failureCounts.clear()
            return copy.mapKeys { it.key.toString() }
        }

        return mapOf(
            "MediationReportsStorage" to getReportsMap(),
            "MediationNotProxiedDomains" to getNotProxiedHosts(),
            "MediationProxyFailure" to getProxyFailure(),
        )
    }
}
