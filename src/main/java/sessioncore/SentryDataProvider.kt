/*
 * A session ReportProvider that joins the registry as it is built.
 */
package sessioncore

import ir.tapsell.mediation.sentry.ReportProviderRegistry
import report.ReportProvider

/**
 * Adds the current session to every error report; registers itself with [registry].
 */
internal class SentryDataProvider(
    private val sessionInfo: SessionInfo,
    registry: ReportProviderRegistry,
) : ReportProvider {
    init {
        registry.addProvider(this)
    }

    /**
     * Read on every report, so each report shows the session current at sending time, not at
     * capture.
     */
    override fun provideDiagnostics(): Map<String, Any> =
        mapOf("SessionId" to sessionInfo.sessionId, "SessionNumber" to sessionInfo.sessionNumber)
}
