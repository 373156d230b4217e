/*
 * Checks that the mediator's start, with proxying enabled in the SDK config, makes the JVM-wide
 * ProxySelector send listed hosts through a local socket that plays the proxy. It also checks that
 * routing choices and failed proxy connections show up in the diagnostics from the mediator's
 * Sentry data provider. Setup writes the config before registering core, Sentry and Clock
 * components by hand and starting the mediator, then polls until the selector is installed.
 */
package adnetwork.request

import testing.TestWorkManager

import android.content.Context
import app.core.runtime.ComponentRegistry
import clock.ClockComponent
import core.BillboardComponent
import ir.tapsell.mediation.MediatorInitializer
import ir.tapsell.mediation.core.CoreComponentImpl
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.URI
import java.net.URL
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sentrycore.SentryComponent

/** With the config enabling it, the Mediator start installs the proxy selector for the configured hosts. */
@RunWith(RobolectricTestRunner::class)
class ProxySelectorTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Captured before any change, so close can restore the JVM-wide default for later tests.
     */
    private val previous = ProxySelector.getDefault()
    /**
     * Port 0 binds any free port; the test accepts on it as the proxy.
     */
    private val proxy = ServerSocket(0)
    private val initializer = MediatorInitializer()

    @Before
    fun setUp() {
        TestWorkManager.install(context)
        val core = CoreComponentImpl(context)
        // Written before the mediator starts, so its start reads proxying as enabled with this
        // single proxy.
        core.sdkConfig().update(mutableMapOf(
            "proxyEnabled" to true,
            "proxyList" to listOf(mapOf("host" to "127.0.0.1", "port" to proxy.localPort)),
        ))
        ComponentRegistry.registerComponent("Core", BillboardComponent::class.java, core)
        ComponentRegistry.registerComponent("Sentry", SentryComponent::class.java, SentryComponent(core))
        ComponentRegistry.registerComponent("Clock", ClockComponent::class.java, ClockComponent(core))
        initializer.initialize(context)
        val deadline = System.currentTimeMillis() + 5_000
        // The selector is polled for, up to 5 s, instead of being expected as soon as initialize
        // returns.
        while (ProxySelector.getDefault() !is TapsellProxySelector) {
            check(System.currentTimeMillis() < deadline) { "proxy selector not installed" }
            Thread.sleep(20)
        }
    }

    @After
    fun close() {
        ProxySelector.setDefault(previous)
        proxy.close()
        TestWorkManager.close(context)
    }

    @Test
    fun aConfiguredHostGoesThroughTheProxyAndAnotherDoesNot() {
        var requestLine: String? = null
        // A one-shot proxy: it accepts one connection, keeps the first line and answers 204 with
        // an empty body.
        thread {
            proxy.accept().use {
                requestLine = it.getInputStream().bufferedReader().readLine()
                it.getOutputStream().write("HTTP/1.1 204 No Content\r\nContent-Length: 0\r\n\r\n".toByteArray())
            }
        }
        assertEquals(204, (URL("http://cdn.unity3d.com/ping").openConnection() as HttpURLConnection).responseCode)
        // Through a proxy, HTTP puts the absolute URL in the request line, which shows the request
        // went via the proxy rather than straight to the host.
        assertEquals("GET http://cdn.unity3d.com/ping HTTP/1.1", requestLine)

        // A host that is not listed gets a direct connection and is recorded by name as not
        // proxied.
        assertEquals(listOf(Proxy.NO_PROXY), ProxySelector.getDefault().select(URI("https://myunity3d.com/")))
        assertEquals(listOf("myunity3d.com"), diagnostics()["MediationNotProxiedDomains"])
    }

    @Test
    fun aFailedProxyConnectionIsRecordedForDiagnostics() {
        // With the socket closed, the connection to the proxy is refused.
        proxy.close()
        // The connection error itself is ignored; only its record is checked.
        runCatching { (URL("http://cdn.unity3d.com/ping").openConnection() as HttpURLConnection).responseCode }

        val failures = diagnostics()["MediationProxyFailure"] as Map<*, *>
        // Failures are counted per proxy list, keyed by the list's string form; at least one is
        // required.
        assertTrue(failures.toString(), (failures["[127.0.0.1:${proxy.localPort}]"] as Int) >= 1)
    }

    /**
     * Requires the provider to be a DiagnosticsCollector; the cast fails the test otherwise.
     */
    private fun diagnostics() = (initializer.sentryDataProvider.get() as DiagnosticsCollector).provideDiagnostics()
}
