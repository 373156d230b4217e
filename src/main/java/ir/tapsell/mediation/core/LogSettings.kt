package ir.tapsell.mediation.core

import app.core.runtime.SdkConfig
import logging.LogLevel

/**
 * Settings read from the SDK config, each with its default when the config does not hold it.
 */
object LogSettings {
    /**
     * The lowest level written to Logcat: the config's "logLevel" (a level name, any case), else
     * INFO.
     */
    fun getLogLevel(config: SdkConfig): LogLevel {
        val name = config.getString("logLevel", LogLevel.INFO.name)
        return LogLevel.values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: LogLevel.INFO
    }

    /**
     * With "verboseLogs" on, Logcat lines carry the item's tags and data.
     */
    fun isVerbose(config: SdkConfig): Boolean = config.getBoolean("verboseLogs", false)
}
