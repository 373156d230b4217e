/*
 * Checks that billboard events and click callbacks reach the server started by StandInServer
 * through WorkManager. setUp registers a fresh CoreComponentImpl as "Core", flushes its queue, and
 * registers the billboard component. That component's serve and event URLs point at the server,
 * and both debounce times are set to 50. Each test raises an event, waits for the named unique
 * work to succeed, gunzips the posted body, and checks that the local store it came from is empty
 * again.
 */
package ir.tapsell.mediation.billboard

import ads.AdEvent
import ads.AdType
import android.content.Context
import androidx.work.WorkInfo
import app.billboard.AdComponent
import app.core.runtime.ComponentRegistry
import core.BillboardComponent as CoreComponent
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.core.CoreComponentImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import relay.forAd
import server.BillboardEventIntake
import server.RecordedRequest
import server.StandInServer
import testing.TestComponents
import testing.TestWorkManager

/** Ad events and callbacks, wired by BillboardComponent.applyConfig, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BillboardEventsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = StandInServer.start()
    private lateinit var component: AdComponent

    @Before
    fun setUp() {
        TestWorkManager.install(context)
        val core = CoreComponentImpl(context)
        ComponentRegistry.registerComponent("Core", CoreComponent::class.java, core)
        // Flushed right after registration so that anything Core queued before this point has run
        // before the billboard component is built on it.
        core.coreLifecycle().flushCoreQueue()
        component = TestComponents.registerBillboard(core, server.data.appKey, mapOf(
            "serveApiBaseUrl" to server.baseUrl, "eventApiBaseUrl" to server.baseUrl,
            "eventDebounceTime" to 50L, "callbackReportDebounceTime" to 50L,
        ))
    }

    @After
    fun close() {
        server.stop()
        TestWorkManager.close(context)
    }

    @Test
    fun impressionIsPostedGzippedAndLeavesTheStore() {
        // A single impression for "ad-1". With a 50 ms debounce, the poster task is expected to
        // run once and post it.
        component.stateNotifier().notifyAdImpression("ad-1")

        assertEquals(WorkInfo.State.SUCCEEDED, TestWorkManager.awaitWork(context, "tapsell_billboard_event_poster_task").state)
        // The body at the gzip path is unzipped into a JSON list. Each entry is reduced to its
        // type and suggestionId, so [{"type":"Impression","suggestionId":"ad-1",…}] becomes
        // [("Impression","ad-1")].
        val event = BillboardEventIntake.unzippedJson(posted("/api/v1/ad/events/gzip")) as List<*>
        assertEquals(listOf("Impression" to "ad-1"), event.map { (it as Map<*, *>)["type"] to it["suggestionId"] })
        assertTrue(component.renderParamsProvider.get().eventStorage.isEmpty())
    }

    @Test
    fun clickCallbackCallsItsUrlAndItsReportIsPosted() {
        val url = "${server.baseUrl}callback/ad-2/cta"
        // Registers one Click callback for "ad-2" with tag "cta" and a URL on the server.
        component.adCallbackProvider.get().dispatchCallbacks(
            AdEvent("ad-2", AdType.INTERSTITIAL, emptyList(), listOf(Callback.Click("cta", url, 1, true, false)))
        )
        // A click with tag "other" matches no callback. Only the "cta" click should produce a
        // request, which the single GET asserted below confirms.
        component.listeners().clickedListeners.forAd("ad-2").emit("other")
        component.listeners().clickedListeners.forAd("ad-2").emit("cta")

        // The callback's work is unique under the ad id and tag joined by "~": "ad-2" and "cta"
        // give "ad-2~cta".
        assertEquals(WorkInfo.State.SUCCEEDED, TestWorkManager.awaitWork(context, "ad-2~cta").state)
        assertEquals(listOf("GET /callback/ad-2/cta"), server.requests.filter { it.path.startsWith("/callback/") }.map { it.method + " " + it.path })
        assertEquals(WorkInfo.State.SUCCEEDED, TestWorkManager.awaitWork(context, "tapsell_billboard_callback_report_poster_task").state)
        val reports = BillboardEventIntake.unzippedJson(posted("/api/v1/callback/report/gzip"))
        // The report posted for that one callback names the ad and tag and records success as
        // true.
        assertEquals(listOf(mapOf("suggestionId" to "ad-2", "tag" to "cta", "success" to true)), reports)
        assertTrue(component.callbackReporter().reportStorage.isEmpty())
    }

    /**
     * Returns the one recorded request with exactly this path. The test fails if there is none or
     * more than one.
     */
    private fun posted(path: String): RecordedRequest = server.requests.single { it.path == path }
}
