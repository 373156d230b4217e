/*
 * Checks that fetching the enabled ad networks reaches only the adapters the server lists. Each
 * test instance writes a JSON file, starts a server on it and points the core at it. setUp
 * installs WorkManager and runs MediatorInitializer. The test then registers two recording
 * initializers and runs AdNetworksConfigRequestTask as unique work. It checks the request path,
 * which initializer got a config, the registry states and the stored list. Work finishes on other
 * threads, so results are read only after the latches and the mediator's task queue have been
 * awaited.
 */
package ir.tapsell.mediation.tasks

import testing.TestComponents
import testing.TestWorkManager

import adnetwork.request.Available
import adnetwork.request.NotEnabled
import ads.AdType
import ads.request.AdNetworkRequest
import ads.request.MediationListener
import android.app.Activity
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import adapter.AdShowable
import app.core.runtime.ComponentRegistry
import component.AdapterComponent
import core.BillboardComponent
import initialization.InitializationListener
import ir.tapsell.mediation.MediatorInitializer
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import mediator.Mediator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import registry.AdapterRegistry
import server.StandInServer

/** The enabled networks are fetched and stored, and each registered adapter gets its own config. */
@RunWith(RobolectricTestRunner::class)
class EnabledAdNetworksTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val dataFile = File.createTempFile("enabled-networks", ".json").apply {
        writeText(
            """{"app": {"key": "6a0b9c1d-2e3f-4a5b-8c7d-9e0f1a2b3c4d"},
               "adNetworks": [{"name": "Tapsell", "appKey": "tapsell-app-key", "appId": "tapsell-app-id", "timeout": 5000}]}"""
        )
    }
    /**
     * Started while the instance is built, before setUp, so its base URL exists when registerCore
     * writes it into the SDK config; close() stops it.
     */
    private val server = StandInServer.start(dataFile)

    @Before
    fun setUp() {
        TestWorkManager.install(context)

        TestComponents.registerCore(context, server)
        // Called after registerCore, so the core, Sentry and Clock components are already in
        // ComponentRegistry when MediatorInitializer runs.
        MediatorInitializer().initialize(context)
    }

    @After
    fun close() {
        server.stop()
        TestWorkManager.close(context)
    }

    @Test
    fun onlyTheEnabledAdapterIsInitializedWithItsConfig() {
        val tapsell = TestInitializer(AdNetwork.Tapsell)
        val legacy = TestInitializer(AdNetwork.Legacy)
        tapsell.initialize(context)
        legacy.initialize(context)

        // A fixed unique name lets TestWorkManager.awaitWork find this request, and REPLACE drops
        // any earlier work under that name.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "enabled-networks", ExistingWorkPolicy.REPLACE, OneTimeWorkRequest.from(AdNetworksConfigRequestTask::class.java),
        )
        assertEquals(WorkInfo.State.SUCCEEDED, TestWorkManager.awaitWork(context, "enabled-networks").state)
        // single() also fails on two or more requests, so a repeated fetch would fail here.
        assertEquals("/api/v1/ad-network-app/enabled", server.requests.single().path)

        // The latch opens inside the three-argument initialize, which can still be pending when
        // the work reports success.
        assertTrue("Tapsell adapter never initialized", tapsell.initialized.await(5, TimeUnit.SECONDS))
        val mediator = ComponentRegistry.findComponent(Mediator::class.java)!!
        // Both init tasks ran on the mediator's serial queue before this marker.
        val drained = CountDownLatch(1)
        mediator.mediatorLifecycle.taskQueue.post { drained.countDown() }
        assertTrue(drained.await(5, TimeUnit.SECONDS))

        val config = tapsell.configs.single()
        assertEquals("tapsell-app-key", config.appKey)
        assertEquals("tapsell-app-id", config.id)
        assertEquals(5000L, config.timeout.toMillis())
        assertTrue(legacy.configs.isEmpty())
        // Available is matched by type, while NotEnabled is matched by equality with one value.
        assertTrue(mediator.adNetworkRegistry.getAdapterState(AdNetwork.Tapsell, AdType.INTERSTITIAL) is Available)
        assertEquals(NotEnabled, mediator.adNetworkRegistry.getAdapterState(AdNetwork.Legacy, AdType.INTERSTITIAL))
        // The fetched list is stored for the next run.
        assertEquals(listOf(config), mediator.enabledAdNetworksHandler.fetchedConfigs.toList())
    }

    class TestComponent : AdapterComponent

    /** An adapter that offers one interstitial adapter and records the configs it is initialized with. */
    class TestInitializer(override val adNetwork: AdNetwork) : AdapterInitializer<TestComponent>() {
        /**
         * A thread-safe list, since initialize may run on a mediator thread while the test thread
         * reads it.
         */
        val configs = CopyOnWriteArrayList<AdNetworkConfig>()
        val initialized = CountDownLatch(1)

        override val componentType = TestComponent::class.java

        override fun buildComponent(core: BillboardComponent, mediator: Mediator) = TestComponent()

        override fun initialize(context: Context, config: AdNetworkConfig, callback: InitializationListener) {
            configs.add(config)
            // The callback gets the registration's result before the latch counts down, so a test
            // woken by the latch finds the adapter already registered.
            callback.completeInitialization(AdapterRegistry.forNetwork(adNetwork).register(AdType.INTERSTITIAL, TestAdapter))
            initialized.countDown()
        }
    }

    object TestAdapter : AdShowable {
        override fun getType() = AdType.INTERSTITIAL

        /**
         * Does nothing and never calls listener; the test needs the adapter registered, not an ad
         * loaded.
         */
        override fun request(request: AdNetworkRequest, activity: Activity?, listener: MediationListener) = Unit
    }
}
