package ir.tapsell.mediation.billboard

import adnetwork.request.EmptyComponents
import adnetwork.request.InterstitialRequestTask
import android.content.Context
import android.os.Looper
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.billboard.BillboardConfigStore
import app.core.runtime.AppId
import app.core.runtime.ComponentRegistry
import clock.ClockComponent
import core.BillboardComponent as CoreComponent
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.MediatorInitializer
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.CoreComponentImpl
import ir.tapsell.mediation.session.SessionInitializer
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask
import mediation.init.MediationComponent
import mediator.Mediator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sentrycore.SentryComponent
import server.StandInServer
import testing.TestWorkManager
import util.Durations
import java.util.UUID

/** J4 through the billboard network: its initializer joins the Mediator and its adapter fills a request. */
@RunWith(RobolectricTestRunner::class)
class BillboardRequestTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = StandInServer.start()
    private lateinit var mediator: Mediator

    @Before
    fun setUp() {
        TestWorkManager.install(context)
        val core = CoreComponentImpl(context)
        core.sdkConfig().update(mutableMapOf("apiBaseUrl" to server.baseUrl))
        BillboardConfigStore(core.preferenceStore(), core.moshi()).update(mutableMapOf("serveApiBaseUrl" to server.baseUrl))
        ComponentRegistry.mediationAppKey = AppId(server.data.appKey)
        ComponentRegistry.registerComponent("Core", CoreComponent::class.java, core)
        ComponentRegistry.registerComponent("Sentry", SentryComponent::class.java, SentryComponent(core))
        ComponentRegistry.registerComponent("Clock", ClockComponent::class.java, ClockComponent(core))
        SessionInitializer().initialize(context)
        MediatorInitializer().initialize(context)
        mediator = ComponentRegistry.findComponent(Mediator::class.java)!!
        // Started by name, as the Mediator's adapter descriptors start it.
        val descriptor = EmptyComponents.list.single { it.name == "Tapsell" }
        (Class.forName(descriptor.initializerClass).getDeclaredConstructor().newInstance() as MediationComponent).initialize(context)
        WorkManager.getInstance(context).enqueueUniqueWork(
            "enabled-networks", ExistingWorkPolicy.REPLACE, OneTimeWorkRequest.from(AdNetworksConfigRequestTask::class.java),
        )
        awaitUntil { mediator.adNetworkRegistry.adaptersByName[AdNetwork.Tapsell] != null }
    }

    @After
    fun close() {
        server.stop()
        TestWorkManager.close(context)
    }

    @Test
    fun anInterstitialRequestIsFilledByTheBillboardNetwork() {
        val zoneId = server.data.section("zones").entries.first { (it.value as Map<*, *>)["adType"] == "INTERSTITIAL" }.key
        val networkZoneId = UUID.nameUUIDFromBytes("$zoneId:Tapsell".toByteArray()).toString()
        val config = AdNetworkAdConfig.Interstitial(
            AdNetwork.Tapsell, networkZoneId, Durations.seconds(60), Durations.seconds(10), AdOptions.Interstitial,
        )
        mediator.waterfallHolder.waterfallCache[zoneId] =
            Waterfall(Durations.minutes(1), "$zoneId-waterfall", System.currentTimeMillis() + 60_000, listOf(config))
        var answer: Any? = null
        InterstitialRequestTask(zoneId, object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "error $errorMessage" }
            override fun notImplemented() {}
        }).invoke()

        awaitUntil { answer != null }
        val load = server.requests.single { it.path.startsWith("/api/v1/ad/load/") }
        assertEquals("/api/v1/ad/load/single/gzip", load.path)
        assertEquals(36, (answer as String).length)
    }

    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
