/*
 * Builds a core whose sdkConfig holds a DSN for the test server's Sentry intake, registers it and
 * runs SentryInitializer, then adds a diagnostics provider through the SentryComponent. Once the
 * initializer's log handler is attached to the global logger, one warning and one error are
 * logged, and only the error must become an envelope. The envelope body is read as three JSON
 * lines: the envelope header, the item header and the event.
 */
package ir.tapsell.mediation.sentry

import android.content.Context
import app.core.runtime.ComponentRegistry
import core.BillboardComponent
import ir.tapsell.mediation.core.CoreComponentImpl
import logging.LogManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import report.ReportProvider
import sentrycore.SentryComponent
import server.Json
import server.SentryIntake
import server.StandInServer

/** A logged error reaches the Sentry intake as an envelope with the providers' diagnostics. */
@RunWith(RobolectricTestRunner::class)
class SentryInitializerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = StandInServer.start()
    private val initializer = SentryInitializer()

    /**
     * LogManager.logger is reached statically, so the handler added by initialize would stay
     * attached after this test unless it is removed here.
     */
    @After
    fun tearDown() {
        LogManager.logger.targets().remove(initializer.sentryLogHandler)
        server.stop()
    }

    @Test
    fun loggedErrorIsPostedAsEnvelopeWithProvidersDiagnostics() {
        val core = CoreComponentImpl(context)
        core.sdkConfig().update(mutableMapOf("sentryDsn" to SentryIntake.dsn(server.baseUrl)))
        ComponentRegistry.registerComponent("Core", BillboardComponent::class.java, core)
        initializer.initialize(context)
        ComponentRegistry.findComponent(SentryComponent::class.java)!!.reportProviderRegistry().addProvider(
            object : ReportProvider {
                override fun provideDiagnostics(): Map<String, Any> = mapOf("PendingReports" to 3)
            },
        )
        // The handler is attached later than initialize returns. takeIf turns false into null, so
        // await keeps polling until the handler is present.
        await { LogManager.logger.targets().contains(initializer.sentryLogHandler).takeIf { it } }

        LogManager.logger.warn("Test", "Slow fill")
        // The "Zone" pair is expected in the event's extra, next to the provider's diagnostics.
        LogManager.logger.error("Test", "Show failed", IllegalStateException("no ad"), "Zone" to "z1")

        val request = await { server.requests.firstOrNull { it.path.endsWith("/envelope/") } }
        // Waits a further 500 ms so that a late second envelope, such as one from the warning,
        // would be counted.
        Thread.sleep(500)
        assertEquals(1, server.requests.count { it.path.endsWith("/envelope/") })
        assertEquals("/api/1/envelope/", request.path)
        assertEquals("application/x-sentry-envelope", request.header("content-type"))
        // The trailing newline is trimmed first so no empty line is parsed, and destructuring
        // takes the first three lines.
        val (header, item, event) = request.bodyText.trimEnd().lines().map { Json.parse(it) as Map<*, *> }
        assertEquals(SentryIntake.dsn(server.baseUrl), header["dsn"])
        assertEquals("event", item["type"])
        assertEquals("error", event["level"])
        assertEquals("Show failed", event["message"])
        val extra = event["extra"] as Map<*, *>
        // The server's Json parser returns numbers as Double, so the provider's 3 is read back as
        // 3.0.
        assertEquals(3.0, extra["PendingReports"])
        assertEquals("z1", extra["Zone"])
        val exception = (event["exception"] as Map<*, *>)["values"] as List<*>
        assertEquals("IllegalStateException", (exception.single() as Map<*, *>)["type"])
    }

    /**
     * Polls every 20 ms for up to 10 s and returns the first non-null value, otherwise fails with
     * "timed out".
     */
    private fun <T : Any> await(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
