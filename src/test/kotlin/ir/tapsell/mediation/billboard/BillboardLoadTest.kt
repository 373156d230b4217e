/*
 * Checks the billboard config fetch and an interstitial load against the server started by
 * StandInServer. setUp registers Core under the server's app key, registers the billboard Moshi
 * adapters on Core's Moshi, and builds an AdComponent that shares boards with the adapter
 * component. It seeds that AdComponent's config with the server's serve URL before registering it
 * as "Billboard". One test runs BillboardConfigFetchTask through WorkManager and reads the stored
 * config. The other loads through the interstitial adapter and inspects the adapter's id map and
 * the loader's ads.
 */
package ir.tapsell.mediation.billboard

import adapters.AdapterBoardRegistry
import adapters.BillboardAdapterComponentImpl
import ads.request.InterstitialAdNetworkRequest
import ads.request.MediationListener
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.billboard.AdComponent
import app.billboard.ConfigHolder
import app.core.runtime.AppId
import app.core.runtime.ComponentRegistry
import component.AdInjector
import core.BillboardComponent as CoreComponent
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import ir.tapsell.mediation.core.CoreComponentImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.EnabledNetworksApi
import server.StandInServer
import testing.TestWorkManager
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The billboard config fetch and an ad load through the real adapter, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BillboardLoadTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = StandInServer.start()
    /**
     * A single AdapterBoardRegistry, handed both to AdComponent and to
     * BillboardAdapterComponentImpl, so both work on the same set of boards.
     */
    private val boards = AdapterBoardRegistry()
    private lateinit var component: AdComponent

    @Before
    fun setUp() {
        TestWorkManager.install(context)
        val core = CoreComponentImpl(context)
        ComponentRegistry.mediationAppKey = AppId(server.data.appKey)
        ComponentRegistry.registerComponent("Core", CoreComponent::class.java, core)
        core.coreLifecycle().flushCoreQueue()
        // Registered on Core's Moshi before the AdComponent is built.
        BillboardComponent().registerMoshiAdapters(core.moshi())
        component = AdComponent(core, boards)
        // As the example does for the core's apiBaseUrl: the first fetch must find the stand-in.
        component.billboardConfigProvider.get().update(mutableMapOf("serveApiBaseUrl" to server.baseUrl))
        // The serve URL is stored before registration, so the first config fetch after this point
        // already uses the server's address.
        ComponentRegistry.registerComponent("Billboard", AdInjector::class.java, component)
    }

    @After
    fun close() {
        server.stop()
        TestWorkManager.close(context)
    }

    @Test
    fun servedConfigIsStored() {
        // The label is the Tapsell network's "appKey" entry as the server lists it. The fetch path
        // below must end with that label.
        ConfigHolder.label = EnabledNetworksApi.network("Tapsell", server.data.appKey)["appKey"] as String
        // REPLACE discards any pending work under "billboard-config", so this is the only run
        // awaited.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "billboard-config", ExistingWorkPolicy.REPLACE, OneTimeWorkRequest.from(BillboardConfigFetchTask::class.java),
        )

        assertEquals(WorkInfo.State.SUCCEEDED, TestWorkManager.awaitWork(context, "billboard-config").state)
        assertEquals("/api/v1/configs/${ConfigHolder.label}", server.requests.single { it.path.startsWith("/api/v1/configs/") }.path)
        val config = component.configFetcher().billboardConfig
        assertEquals(server.baseUrl, config.getString("eventApiBaseUrl", ""))
        // The defaults "" and 0 make a missing key fail the check instead of passing.
        assertEquals(3000, config.getInt("callbackReportDebounceTime", 0))
    }

    @Test
    fun loadFillsTheMediationIdAndStoresTheAd() {
        val adapter = BillboardAdapterComponentImpl(component.component, component, boards)
            .interstitialAdapterProvider.get()
        val zoneId = server.data.section("zones").entries.first { (it.value as Map<*, *>)["adType"] == "INTERSTITIAL" }.key
        // nameUUIDFromBytes builds a name-based UUID from "<zoneId>:Tapsell". The same input
        // always gives the same id, so the network zone id can be derived here from the zone's
        // key.
        val networkZoneId = UUID.nameUUIDFromBytes("$zoneId:Tapsell".toByteArray()).toString()

        adapter.load(InterstitialAdNetworkRequest(listOf("m1"), networkZoneId), null, listener)
        // poll returns null after 20 seconds with nothing queued, which then fails the comparison.
        assertEquals("loaded m1", answers.poll(20, TimeUnit.SECONDS))
        // The adapter maps the mediation request id "m1" to the billboard ad id it loaded. The
        // loader stores the ad under that same id.
        val adId = adapter.mediationIds.getValue("m1")
        assertEquals(adId, component.adLoader().ads.getValue(adId).adId)
        assertTrue(component.adLoader().ads.getValue(adId).pages.single().elements.isNotEmpty())

        // A zone id the server does not know is answered through onFailed for "m2".
        adapter.load(InterstitialAdNetworkRequest(listOf("m2"), "no-such-zone"), null, listener)
        assertEquals("failed m2", answers.poll(20, TimeUnit.SECONDS))
    }

    /**
     * Declared after the tests, but property initializers run when the instance is built, so it
     * exists before any test method runs.
     */
    private val answers = LinkedBlockingQueue<String>()

    private val listener = object : MediationListener {
        override fun onLoaded(id: String, subNetworksResponse: List<AdNetworkFillResponse>) {
            answers.add("loaded $id")
        }

        override fun onFailed(id: String, errorMessage: String, subNetworksResponse: List<AdNetworkFillResponse>) {
            answers.add("failed $id")
        }
    }
}
