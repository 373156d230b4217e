/*
 * Reads the DSN and report level from SdkConfig on every access, so config changes apply without
 * rebuilding, and derives the envelope URL from the DSN.
 */
package sentry

import app.core.runtime.SdkConfig
import java.net.URI
import logging.LogLevel

/**
 * Where error reports go, read from the SDK config on every use.
 */
class SentryConfig(private val sdkConfig: SdkConfig) {
    /**
     * The DSN, `scheme://key@host[:port][/path]/projectId`: the config's "sentryDsn", else a
     * placeholder.
     */
    val dsn: String
        get() = sdkConfig.getString("sentryDsn", DEFAULT_DSN)

    /**
     * The envelope endpoint of [dsn]: `scheme://host[:port][/path]/api/projectId/envelope/`.
     */
    val envelopeUrl: String
        get() {
            val uri = URI(dsn)
            val path = uri.path.trimEnd('/')
            val port = if (uri.port == -1) "" else ":${uri.port}"
            return "${uri.scheme}://${uri.host}$port${path.substringBeforeLast('/')}/api/${path.substringAfterLast('/')}/envelope/"
        }

    /**
     * The lowest level reported: the config's "sentryLogLevel" (a level name, any case), else ERROR.
     */
    val reportLevel: LogLevel
        get() {
            val name = sdkConfig.getString("sentryLogLevel", LogLevel.ERROR.name)
            // A name matching no level falls back to ERROR.
            return LogLevel.values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: LogLevel.ERROR
        }

    private companion object {
        const val DEFAULT_DSN = "https://public@sentry.mediation.example/1"
    }
}
