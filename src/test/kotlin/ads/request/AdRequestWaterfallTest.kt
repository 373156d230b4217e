package ads.request

import testing.TestComponents
import testing.TestWorkManager

import adapter.AdShowable
import adnetwork.request.AdRequest
import adnetwork.request.FlutterRequestListener
import adnetwork.request.InterstitialRequestTask
import adnetwork.request.NativeAdsRequestTask
import ads.AdType
import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.core.runtime.ComponentRegistry
import component.AdapterComponent
import core.BillboardComponent
import initialization.InitializationListener
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.MediatorInitializer
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.CoreComponentImpl
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import mediator.Mediator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import registry.AdapterRegistry
import server.StandInServer
import util.Durations

/**
 * Requests go through a zone's waterfall, network by network, to test adapters
 * registered through the adapter contract; Tapsell's interstitial fails, every other fills.
 */
@RunWith(RobolectricTestRunner::class)
class AdRequestWaterfallTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Server data: two enabled networks, waterfall timings, and one zone, legacy-zone, whose
     * waterfall lists only the second network.
     */
    private val dataFile = File.createTempFile("waterfalls", ".json").apply {
        writeText(
            """{"app": {"key": "7b1c0d2e-3f4a-4b5c-9d8e-0f1a2b3c4d5e"}, "adNetworks": ["Tapsell", "Legacy"],
               "waterfall": {"gapTime": 5000, "timeout": 10000, "ttl": 3600000},
               "zones": {"legacy-zone": {"adType": "INTERSTITIAL", "networks": ["Legacy"]}}}"""
        )
    }
    private val server = StandInServer.start(dataFile)
    /**
     * The first network's interstitial always fails and its native fills; the second network has
     * only a filling interstitial.
     */
    private val tapsell = TestInitializer(AdNetwork.Tapsell, TestAdapter(AdType.INTERSTITIAL, fills = false), TestAdapter(AdType.NATIVE))
    private val legacy = TestInitializer(AdNetwork.Legacy, TestAdapter(AdType.INTERSTITIAL))
    private lateinit var core: CoreComponentImpl
    private lateinit var mediator: Mediator

    @Before
    fun setUp() {
        TestWorkManager.install(context)

        core = TestComponents.registerCore(context, server)
        MediatorInitializer().initialize(context)
        mediator = ComponentRegistry.findComponent(Mediator::class.java)!!
        tapsell.initialize(context)
        legacy.initialize(context)
        WorkManager.getInstance(context).enqueueUniqueWork("enabled-networks", ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.from(AdNetworksConfigRequestTask::class.java))
        // The config task must have finished and succeeded before the network latches are waited
        // on.
        assertEquals(WorkInfo.State.SUCCEEDED, TestWorkManager.awaitWork(context, "enabled-networks").state)
        // Each latch is counted down at the end of its initializer's initialize.
        assertTrue(tapsell.initialized.await(5, TimeUnit.SECONDS) && legacy.initialized.await(5, TimeUnit.SECONDS))
    }

    @After
    fun close() {
        server.stop()
        TestWorkManager.close(context)
    }

    @Test
    fun aFailingNetworkIsFollowedByTheNextWhoseFillAnswersAtOnceFromTheCache() {
        // Both networks in cache order; the first fails, so the request has to move on to the
        // second.
        cache("two-networks", AdNetwork.Tapsell, AdNetwork.Legacy)
        val answer = Answer()
        // invoke runs the request task right here, not through WorkManager.
        InterstitialRequestTask("two-networks", answer).invoke()

        val adId = answer.await() as String
        // Both adapters were asked for the same single id, so the request id is carried down the
        // waterfall.
        assertEquals(listOf(adId), tapsell.adapter(AdType.INTERSTITIAL).requests.single().ids)
        assertEquals(listOf(adId), legacy.adapter(AdType.INTERSTITIAL).requests.single().ids)
        // No waterfall fetch reached the server, because the cached, unexpired waterfall was used.
        assertTrue(server.requests.none { it.path.startsWith("/api/v1/waterfall") })
    }

    @Test
    fun aRequestWithShortExtraInfoIsMade() {
        cache("extra-info", AdNetwork.Legacy)
        val answer = Answer()
        // Calls the request handler directly to pass the extra-info map.
        mediator.adRequestManager.requestHandler.startRequest(AdRequest.Interstitial("extra-info"), null, mapOf("placement" to "home"), FlutterRequestListener(answer), 1)

        // Checks only that the one network got exactly the answered id; the extra info itself is
        // not inspected.
        assertEquals(listOf(answer.await()), legacy.adapter(AdType.INTERSTITIAL).requests.single().ids)
    }

    @Test
    fun networksNamedTwiceEachFailSoAWaterfallThatNoneFillsIsAnswered() {
        // Two networks this build does not know are both read as Unknown.
        cache("unknowns", AdNetwork.Unknown, AdNetwork.Unknown, AdNetwork.Tapsell)
        // All three entries fail: the two unknowns have no registered adapter, and the first
        // network's interstitial doesn't fill.
        val answer = Answer()
        InterstitialRequestTask("unknowns", answer).invoke()

        answer.awaitAnswer()
        // The reply is an error whose string starts with the code; awaitAnswer is used because
        // await would fail on an error.
        assertTrue(answer.error!!.startsWith("REQUEST_AD_FAILED"))
    }

    @Test
    fun multipleNativeAdsAnswerOnceWithTheirFillsCappedByConfig() {
        // Caps joint native requests at 2, below the 5 asked for next.
        core.sdkConfig().update(mutableMapOf("maxAllowedJointNativeRequests" to 2L))
        cache("natives", AdNetwork.Tapsell, type = AdType.NATIVE)
        val answer = Answer()
        NativeAdsRequestTask("natives", 5, answer).invoke()

        val answered = answer.await()
        val ids = tapsell.adapter(AdType.NATIVE).requests.single().ids
        // 5 asked and a cap of 2, so the adapter got 2 ids.
        assertEquals(2, ids.size)
        // The answer is the list of all filled ids, in the order they were requested.
        assertEquals(ids, answered)
        // A later second reply would land during this wait and idle; count must still be 1.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, answer.count)
    }

    @Test
    fun anExpiredWaterfallIsFetchedAgain() {
        // WorkManager is confirmed: the program's work reaches it.
        core.coreLifecycle().flushCoreQueue()
        // Expired a millisecond ago and lists only the first network, whose interstitial fails.
        cache("legacy-zone", AdNetwork.Tapsell, expireTime = System.currentTimeMillis() - 1)
        val answer = Answer()
        // The stale entry must not be used: the first network's adapter is asserted untouched
        // below.
        InterstitialRequestTask("legacy-zone", answer).invoke()

        // The program enqueues the zone's update under the zone id (due 30 minutes on); it runs now.
        assertEquals(WorkInfo.State.SUCCEEDED, TestWorkManager.runNow(context, "legacy-zone").state)
        // Exactly one waterfall fetch, on this zone's path.
        val fetch = server.requests.single { it.path.startsWith("/api/v1/waterfall") }
        assertEquals("/api/v1/waterfall/zone/legacy-zone", fetch.path)

        val adId = answer.await() as String
        // The fetch carries the waiting request's ad id as its request-id header.
        assertEquals(adId, fetch.header("request-id"))
        // The fetched waterfall, in which legacy-zone lists only the second network, served the
        // request.
        assertEquals(listOf(adId), legacy.adapter(AdType.INTERSTITIAL).requests.single().ids)
        assertTrue(tapsell.adapter(AdType.INTERSTITIAL).requests.isEmpty())
    }

    @Test
    fun theDefaultWaterfallsFetchedAsTheProgramSchedulesItServeALaterRequestWithoutAZoneFetch() {
        // The start is done and WorkManager confirmed: the Mediator schedules the default waterfalls' fetch.
        core.coreLifecycle().flushInitQueue()
        core.coreLifecycle().flushCoreQueue()
        // runNow forces the scheduled default-waterfall work and requires it to succeed.
        assertEquals(WorkInfo.State.SUCCEEDED, TestWorkManager.runNow(context, "tapsell_default_waterfall_request_task").state)

        val answer = Answer()
        // No entry for legacy-zone was seeded in this test, so the defaults must supply it.
        InterstitialRequestTask("legacy-zone", answer).invoke()
        val adId = answer.await() as String
        assertEquals(listOf(adId), legacy.adapter(AdType.INTERSTITIAL).requests.single().ids)
        // The only waterfall call was the default one: no per-zone fetch.
        assertEquals(listOf("/api/v1/waterfall/default"), server.requests.map { it.path }.filter { it.startsWith("/api/v1/waterfall") })
    }

    /**
     * Seeds the mediator's cache for zoneId with one config per listed network, in order. Each
     * network's zone id is its string form followed by -zone, and the waterfall expires a minute
     * from now unless expireTime is given.
     */
    private fun cache(
        zoneId: String, vararg networks: AdNetwork, type: AdType = AdType.INTERSTITIAL,
        expireTime: Long = System.currentTimeMillis() + 60_000,
    ) {
        // Longer than any wait here: only a failure moves a request on to the next network.
        val gap = Durations.seconds(60)
        val timeout = Durations.seconds(10)
        val configs = networks.map {
            when (type) {
                AdType.NATIVE -> AdNetworkAdConfig.Native(it, "$it-zone", gap, timeout, false, AdOptions.Native(false))
                else -> AdNetworkAdConfig.Interstitial(it, "$it-zone", gap, timeout, AdOptions.Interstitial)
            }
        }
        mediator.waterfallHolder.waterfallCache[zoneId] = Waterfall(Durations.minutes(1), "$zoneId-waterfall", expireTime, configs)
    }

    /** The Flutter result of one call. */
    class Answer : MethodChannel.Result {
        /**
         * Each reply of any kind increments it, so tests can catch a second reply.
         */
        @Volatile var count = 0
        @Volatile private var value: Any? = null
        @Volatile var error: String? = null
            private set

        override fun success(result: Any?) {
            value = result
            count++
        }

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            // Code and message joined by a colon, which callers match with startsWith.
            error = "$errorCode: $errorMessage"
            count++
        }

        override fun notImplemented() {
            error = "not implemented"
            count++
        }

        /** The success value, once the answer has reached the main thread. */
        fun await(): Any? {
            awaitAnswer()
            // Fails the test if the reply was an error.
            assertNull(error)
            return value
        }

        /** Waits until the answer, a success or an error, has reached the main thread. */
        fun awaitAnswer() {
            val deadline = System.currentTimeMillis() + 10_000
            // Polls every 20 ms, idling the main looper so replies posted there are delivered, and
            // gives up after 10 s.
            while (count == 0) {
                check(System.currentTimeMillis() < deadline) { "no answer" }
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
    }

    /**
     * Empty component; the test adapters need nothing from core or mediator.
     */
    class TestComponent : AdapterComponent

    /**
     * Registers the given adapters, each under its own type, in the network's registry when
     * initialize runs.
     */
    class TestInitializer<A : AdShowable>(override val adNetwork: AdNetwork, private vararg val adapters: A) :
        AdapterInitializer<TestComponent>() {
        val initialized = CountDownLatch(1)

        override val componentType = TestComponent::class.java

        override fun buildComponent(core: BillboardComponent, mediator: Mediator) = TestComponent()

        override fun initialize(context: Context, config: AdNetworkConfig, callback: InitializationListener) {
            val registry = AdapterRegistry.forNetwork(adNetwork)
            adapters.forEach { registry.register(it.getType(), it) }
            // Reports the filled registry before the latch is released, so a released waiter finds
            // the network initialized.
            callback.completeInitialization(registry)
            initialized.countDown()
        }

        /**
         * single fails unless exactly one of the adapters has the type.
         */
        fun adapter(type: AdType) = adapters.single { it.getType() == type }
    }

    /** Answers every requested id at once: a fill, or a failure when [fills] is false. */
    class TestAdapter(private val adType: AdType, private val fills: Boolean = true) : AdShowable {
        /**
         * Every request received, in order, with its ids, for the assertions.
         */
        val requests = CopyOnWriteArrayList<AdNetworkRequest>()

        override fun getType() = adType

        override fun request(request: AdNetworkRequest, activity: Activity?, listener: MediationListener) {
            requests.add(request)
            request.ids.forEach {
                // Answers synchronously, inside request, for every id.
                if (fills) listener.onLoaded(it, emptyList()) else listener.onFailed(it, "No fill", emptyList())
            }
        }
    }
}
