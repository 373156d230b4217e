/*
 * Passes each given report provider into the collector's providers collection and returns that
 * collection's add result.
 */
package ir.tapsell.mediation.sentry

import report.ReportProvider
import sentrycore.ReportDataCollector

class ReportProviderRegistry internal constructor(private val reportDataCollector: ReportDataCollector) {

    fun addProvider(provider: ReportProvider) : Boolean {
        return this.reportDataCollector.providers.add(provider)
    }

    /**
     * Same as addProvider.
     */
    fun register(provider: ReportProvider): Boolean = addProvider(provider)
}
