/*
 * One contract; ReportDataCollector.collect merges every registered provider's map.
 */
package report

/**
 * A source of diagnostics: every error report carries what the registered providers give, in its
 * `extra`.
 */
interface ReportProvider {
    fun provideDiagnostics(): Map<String, Any>
}
