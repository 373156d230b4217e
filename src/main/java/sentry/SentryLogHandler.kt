/*
 * Turns a log item into a SentryEventModel: levels are mapped to Sentry's names, tags and data go
 * into extra, device details into tags and contexts, and the throwable chain into exception items.
 * The handler only builds and stores; SentryLogStorage and SchedulingController do the sending.
 */
package sentry

import android.os.Build
import device.DeviceInfoModelProvider
import ir.tapsell.mediation.sentry.model.SentryEventModel
import ir.tapsell.mediation.sentry.model.SentryEventModel.ContextModel
import ir.tapsell.mediation.sentry.model.SentryEventModel.ExceptionModel
import ir.tapsell.mediation.sentry.model.SentryEventModel.ExceptionModel.Item
import ir.tapsell.mediation.sentry.model.SentryEventModel.ExceptionModel.Item.StackTraceModel
import logging.LogLevel
import logging.Logger
import logging.SdkLogger

/**
 * A LogManager target that captures every item at or above the configured report level (ERROR by
 * default) as an event, filled with this device's info, and stores it for sending. Items of
 * Sentry's own tag are left out, so a failed sending is never reported again.
 */
class SentryLogHandler(
    private val config: SentryConfig,
    private val deviceInfoProvider: DeviceInfoModelProvider,
    private val logStorage: SentryLogStorage,
) : Logger {

    override fun log(item: SdkLogger.LogItem) {
        // A level override replaces the item's own level for both the filter and the event.
        val level = item.levelOverride ?: item.level
        // Compares by LogLevel order, e.g. with report level WARN an INFO item is dropped and an
        // ERROR item kept; one tag valued Sentry is enough to drop it.
        if (level < config.reportLevel || item.tags.any { it.value == TAG }) return
        // Storing also emits the event to the storage's listeners, which schedule sending.
        logStorage.store(event(item, level))
    }

    private fun event(item: SdkLogger.LogItem, level: LogLevel): SentryEventModel {
        val device = deviceInfoProvider.deviceInfoModel
        // Exhaustive over LogLevel, so a new level will not compile until it is mapped here.
        val levelName = when (level) {
            LogLevel.TRACE, LogLevel.DEBUG -> "debug"
            LogLevel.INFO -> "info"
            LogLevel.WARN -> "warning"
            LogLevel.ERROR -> "error"
            LogLevel.WTF -> "fatal"
        }
        // Insertion-ordered, with Tags put first.
        val extra = LinkedHashMap<String, Any>()
        extra["Tags"] = item.tags.joinToString(", ") { it.value }
        // Null values are left out; the rest are stored as strings, and a data key named Tags
        // overwrites the joined tags.
        item.data.forEach { (key, value) -> if (value != null) extra[key] = value.toString() }
        // Without a message the throwable's toString is used; with neither, message is null. The
        // minimum and target SDK fields stay null, the simulator flag comes from a generic
        // fingerprint or an sdk product name, and the resolution reads width x height, e.g.
        // 1080x1920.
        return SentryEventModel(
            platform = "java",
            level = levelName,
            release = SDK_VERSION,
            tags = SentryEventModel.TagsModel(
                brand = device.deviceBrand,
                packageName = device.packageName.orEmpty(),
                engine = device.developmentPlatform,
                targetSdkVersion = null,
                minSdkVersion = null,
                level = levelName,
                os = "Android ${Build.VERSION.RELEASE}",
            ),
            message = item.message ?: item.throwable?.toString(),
            modules = SentryEventModel.ModulesModel(SDK_VERSION),
            contexts = ContextModel(
                app = ContextModel.AppModel(
                    name = null,
                    packageName = device.packageName,
                    versionName = device.appVersionName,
                    versionCode = device.appVersionCode,
                    minSdk = null,
                    targetSdk = null,
                ),
                os = ContextModel.OsModel("Android", Build.VERSION.RELEASE, Build.VERSION.SDK_INT, null),
                device = ContextModel.DeviceModel(
                    brand = device.deviceBrand,
                    model = device.deviceModel,
                    family = device.deviceDesignName,
                    architecture = device.cpuAbi,
                    manufacturer = device.deviceManufacturer,
                    orientation = null,
                    memorySize = null,
                    freeMemory = null,
                    lowMemory = null,
                    simulator = Build.FINGERPRINT.startsWith("generic") || Build.PRODUCT.contains("sdk"),
                    screenDensity = device.screenDensity,
                    screenDpi = null,
                    screenResolution = "${device.screenWidth}x${device.screenHeight}",
                ),
                user = SentryEventModel.UserModel(null, device.advertisingId, device.androidId),
            ),
            extra = extra,
            exception = item.throwable?.let(::exception),
        )
    }

    /**
     * The throwable and its causes, the innermost cause first, each with its frames from the
     * outermost call in.
     */
    private fun exception(throwable: Throwable): ExceptionModel =
        ExceptionModel(
            generateSequence(throwable) { it.cause }.take(MAX_CAUSES).toList().reversed().map { error ->
                Item(
                    type = error.javaClass.simpleName,
                    value = error.message,
                    module = error.javaClass.`package`?.name,
                    stacktrace = StackTraceModel(error.stackTrace.reversed().map { frame ->
                        StackTraceModel.FrameModel(
                            filename = frame.fileName,
                            module = frame.className,
                            inApp = LIBRARY_PACKAGES.none { frame.className.startsWith(it) },
                            function = frame.methodName,
                            lineno = frame.lineNumber,
                        )
                    }),
                )
            },
        )

    companion object {
        /**
         * The tag of Sentry's own log items.
         */
        const val TAG = "Sentry"

        // Sent as both the event's release and its modules entry.
        private const val SDK_VERSION = "1.4.0-alpha03"
        // Caps the cause chain walked in exception, which also bounds a chain whose causes loop;
        // e.g. A caused by B caused by C becomes items C, B, A.
        private const val MAX_CAUSES = 10
        // A frame whose class name starts with one of these prefixes is marked not in-app; every
        // other frame counts as app code.
        private val LIBRARY_PACKAGES = listOf(
            "java.", "javax.", "jdk.", "sun.", "kotlin.", "kotlinx.", "android.", "androidx.", "com.android.",
            "dalvik.", "com.google.", "com.squareup.", "okhttp3.", "okio.", "retrofit2.", "org.robolectric.",
        )
    }
}
