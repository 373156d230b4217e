/*
 * A Robolectric test that a Logcat target added to SdkLogger drops items below the logLevel set in
 * SdkConfig.
 */
package app.core.runtime

import android.content.Context
import android.content.pm.ApplicationInfo
import ir.tapsell.mediation.core.moshi.MoshiHolder
import logging.SdkLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** Logcat gets the items at or above the level the SDK config gives. */
@RunWith(RobolectricTestRunner::class)
class LogcatLoggerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun itemBelowTheConfiguredLevelIsNotWritten() {
        // The debuggable flag is cleared before DebugMode.init reads it, so the test runs as a
        // non-debuggable app.
        context.applicationInfo.flags = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        DebugMode.init(context)
        val moshi = MoshiHolder()
        val config = SdkConfig(moshi, PreferenceStore(moshi, context))
        // With WARN as the level, the info call is below it and the warn call is at it.
        config.update(mutableMapOf("logLevel" to "WARN"))
        val logger = SdkLogger().apply { targets().add(LogcatLogger(config)) }

        logger.info("Test", "info below the level")
        logger.warn("Test", "warning at the level")

        assertEquals(
            listOf("warning at the level"),
            ShadowLog.getLogsForTag("Tapsell").map { it.msg }.filter { it.endsWith("the level") },
        )
    }
}
