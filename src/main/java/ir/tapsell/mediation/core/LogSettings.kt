/*
 * Reads named SDK config entries, each with a fallback, so a missing or unrecognised value yields
 * a default. The top-level functions below forward to these methods under other names.
 */
package ir.tapsell.mediation.core

import adnetwork.request.NetworkType
import app.core.runtime.AppStatus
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
        // The match ignores case: "info" gives INFO, and a name that matches no level also gives
        // INFO.
        val name = config.getString("logLevel", LogLevel.INFO.name)
        return LogLevel.values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: LogLevel.INFO
    }

    /**
     * With "verboseLogs" on, Logcat lines carry the item's tags and data.
     */
    fun isVerbose(config: SdkConfig): Boolean = config.getBoolean("verboseLogs", false)

    /**
     * The mediation API's base URL: the config's "apiBaseUrl", else a placeholder.
     */
    fun baseUrl(config: SdkConfig): String = config.getString("apiBaseUrl", "https://api.mediation.example/")

    /**
     * The app's status: the config's "appStatus" (ACTIVE or IN_ACTIVE), else ACTIVE.
     */
    fun forConfig(config: SdkConfig): AppStatus =
        runCatching { AppStatus.fromValue(config.getString("appStatus", AppStatus.ACTIVE.name)) }
            .getOrDefault(AppStatus.ACTIVE)

    /**
     * settingsFor is another name for forConfig. In forConfig, runCatching turns any failure of
     * AppStatus.fromValue, such as an unknown name, into ACTIVE.
     */
    fun settingsFor(config: SdkConfig): AppStatus = forConfig(config)

    /**
     * The connection type the config gives for the session ("connectionType"), else Unknown.
     */
    fun connectionTypeOf(config: SdkConfig): NetworkType {
        // Uses the same matching as getLogLevel, so an unrecognised name gives
        // NetworkType.Unknown.
        val name = config.getString("connectionType", NetworkType.Unknown.name)
        return NetworkType.values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: NetworkType.Unknown
    }

    /**
     * The id of the config in force ("sdkConfigId"), empty before one is fetched.
     */
    fun sdkConfigId(config: SdkConfig): String = config.getString("sdkConfigId", "")

    /**
     * Whether the store package status goes with the requests ("packageStatusEnabled"), on unless
     * the config turns it off.
     */
    fun isEnabled(config: SdkConfig): Boolean = config.getBoolean("packageStatusEnabled", true)
}

/**
 * Despite its name, getLogConfig returns the app status, through forConfig.
 */
fun getLogConfig(config: SdkConfig): AppStatus = LogSettings.forConfig(config)

/**
 * Forwards to LogSettings.sdkConfigId.
 */
fun getConfigIdentifier(config: SdkConfig): String = LogSettings.sdkConfigId(config)

/**
 * Extension form of the same lookup, called directly on a config.
 */
fun SdkConfig.sdkConfigId(): String = LogSettings.sdkConfigId(this)
