/*
 * Holds the providers that ReportProviderRegistry adds, and merges their diagnostics when
 * SchedulingController sends.
 */
package sentrycore

import report.ReportProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The report providers registered through ReportProviderRegistry, and their diagnostics.
 */
class ReportDataCollector {
    /**
     * Copy-on-write, so collect can iterate while a provider is being added.
     */
    val providers: MutableCollection<ReportProvider> = CopyOnWriteArrayList()

    /**
     * Every provider's diagnostics in one map, in registration order; a later provider's key wins.
     */
    fun collect(): Map<String, Any> {
        val diagnostics = LinkedHashMap<String, Any>()
        providers.forEach { diagnostics.putAll(it.provideDiagnostics()) }
        return diagnostics
    }
}
