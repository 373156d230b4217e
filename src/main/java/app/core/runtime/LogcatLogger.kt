/*
 * Writes SDK log items to Android logcat. Each item is checked against a level threshold, given a
 * tag, optionally extended with its data, and then passed to the android.util.Log method for its
 * level. Debug mode and the verbose log setting widen both the tag and the message. The level
 * override, when present, decides both the filtering and the dispatch.
 */
package app.core.runtime

import android.util.Log
import ir.tapsell.mediation.core.CoreNames
import ir.tapsell.mediation.core.LogSettings
import kotlin.text.take
import logging.LogLevel
import logging.Logger
import logging.SdkLogger

internal class LogcatLogger(
    private val config: SdkConfig,
) : Logger {
    override fun log(logItem: SdkLogger.LogItem) {
        // In debug mode the threshold is forced to TRACE; otherwise it comes from LogSettings for
        // this config.
        val logLevel = if (DebugMode.isEnabled()) {
            LogLevel.TRACE
        } else {
            LogSettings.getLogLevel(config)
        }

        // The item is dropped when the threshold compares greater than its effective level, which
        // is levelOverride if set and level otherwise.
        if (logLevel > (logItem.levelOverride ?: logItem.level)) {
            return
        }
        // Android log tags are limited to 23 characters
        val tags = if (!DebugMode.isEnabled() && !LogSettings.isVerbose(config)) {
            CoreNames.getTapsell()
        } else {
            CoreNames.getTapsell() + " " + logItem.tags.joinToString(" , ", transform = TagSelector).take(23)
        }
        var message = logItem.message
        val throwable = logItem.throwable
        // The data is appended after two spaces. Because message is nullable, a null message
        // becomes the text "null" followed by the data.
        if (DebugMode.isEnabled() || LogSettings.isVerbose(config) || logItem.forceData) {
            message += "  ${logItem.data}"
        }
        // Dispatch uses the same effective level as the filter. When a throwable is attached, the
        // message passed on may be null.
        when (logItem.levelOverride ?: logItem.level) {
            LogLevel.TRACE -> {
                if (throwable == null) {
                    Log.v(tags, message ?: "")
                } else {
                    Log.v(tags, message, throwable)
                }
            }

            LogLevel.DEBUG -> {
                if (throwable == null) {
                    Log.d(tags, message ?: "")
                } else {
                    Log.d(tags, message, throwable)
                }
            }

            LogLevel.INFO -> {
                if (throwable == null) {
                    Log.i(tags, message ?: "")
                } else {
                    Log.i(tags, message, throwable)
                }
            }

            LogLevel.WARN -> {
                if (throwable == null) {
                    Log.w(tags, message ?: "")
                } else {
                    Log.w(tags, message, throwable)
                }
            }

            LogLevel.ERROR -> {
                if (throwable == null) {
                    Log.e(tags, message ?: "")
                } else {
                    Log.e(tags, message, throwable)
                }
            }

            // Only WTF has a throwable-only overload, and it is used when there is a throwable but
            // no message.
            LogLevel.WTF -> {
                if (throwable == null) {
                    Log.wtf(tags, message ?: "")
                } else if (message != null) {
                    Log.wtf(tags, message, throwable)
                } else {
                    Log.wtf(tags, throwable)
                }
            }
        }
    }
}
