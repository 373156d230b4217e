package adnetwork.request

import testing.TestComponents
import testing.TestWorkManager

import adapter.FullscreenAd
import ads.request.AdRequestWaterfallTest.Answer
import ads.request.AdRequestWaterfallTest.TestInitializer
import ads.request.InterstitialAdNetworkRequest
import ads.request.MediationListener
import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.adapter.AdListener
import app.core.runtime.ComponentRegistry
import flutter.bridge.TapsellChannelHandler
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.MediatorInitializer
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import mediator.Mediator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import util.Durations

/** The mediator's side of the shows from Dart, with their events back to Dart. */
@RunWith(RobolectricTestRunner::class)
class AdShowTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val dataFile = File.createTempFile("shows", ".json").apply {
        writeText("""{"app": {"key": "7b1c0d2e-3f4a-4b5c-9d8e-0f1a2b3c4d5e"}, "adNetworks": ["Tapsell"], "zones": {}}""")
    }
    private val server = StandInServer.start(dataFile)
    private val interstitials = Interstitials()
    /**
     * Each outgoing channel call as a method and its arguments; a copy-on-write list, since await
     * reads it while calls are added.
     */
    private val events = CopyOnWriteArrayList<Pair<String, Any?>>()
    private lateinit var handler: TapsellChannelHandler

    @Before
    fun setUp() {
        TestWorkManager.install(context)
        TestComponents.registerCore(context, server)
        MediatorInitializer().initialize(context)
        val initializer = TestInitializer(AdNetwork.Tapsell, interstitials)
        initializer.initialize(context)
        // REPLACE drops any earlier run of the unique work; the network's latch is awaited only
        // after this config request is queued.
        WorkManager.getInstance(context).enqueueUniqueWork("enabled-networks", ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.from(AdNetworksConfigRequestTask::class.java))
        // Polls for up to 10 s until initialize has counted the latch down.
        await { initializer.initialized.count == 0L }

        // The mediator's own waterfall cache, filled directly so the request below finds its zone
        // already served.
        val waterfalls = ComponentRegistry.findComponent(Mediator::class.java)!!.waterfallHolder.waterfallCache
        val gap = Durations.seconds(60)
        val timeout = Durations.seconds(10)
        // The expire time is one minute ahead, so the entry counts as valid and no refetch is
        // queued.
        waterfalls["interstitial"] = Waterfall(Durations.minutes(1), "w1", System.currentTimeMillis() + 60_000,
            listOf(AdNetworkAdConfig.Interstitial(AdNetwork.Tapsell, "z1", gap, timeout, AdOptions.Interstitial)))

        val messenger = BinaryMessenger()
        // Every call the handler makes toward Dart lands here, so events holds exactly what Dart
        // would receive.
        messenger.invokeListener = BinaryMessenger.InvokeListener { _, method, arguments -> events.add(method to arguments) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Built on a set-up activity, since FullscreenAd.show takes an Activity.
        handler = TapsellChannelHandler(MethodChannel(messenger, "tapsell_mediation"), activity)
    }

    @After
    fun close() {
        server.stop()
        TestWorkManager.close(context)
    }

    @Test
    fun aDebouncedDoubleShowShowsOnceAndItsImpressionReachesDart() {
        val adId = request("requestInterstitialAd", "interstitial")
        call("showInterstitialAd", adId)
        // The same id shown twice back to back; the adapter must see it only once.
        call("showInterstitialAd", adId)

        await { events.isNotEmpty() }
        // After the first event, waits and drains the main looper so that a second show or
        // impression, if any, arrives before the exact-list checks.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(adId), interstitials.shown)
        // Exactly one impression event, whose only argument is the ad id.
        assertEquals(listOf("onAdImpression" to mapOf("adId" to adId)), events)
    }

    @Test
    fun anUnknownAdIdAnswersOnFailedShow() {
        // No request came first, so the handler knows no ad by this id.
        call("showInterstitialAd", "no-such-ad")

        await { events.isNotEmpty() }
        // single() also requires that nothing else, such as an impression, was sent.
        assertEquals("onFailedShow" to mapOf("adId" to "no-such-ad", "message" to "Show ad was invoked with an invalid ad id."),
            events.single())
    }

    /**
     * Sends the request as Dart would and waits for the success value, the new ad id; Answer.await
     * fails the test on an error reply.
     */
    private fun request(method: String, zoneId: String): String {
        val answer = Answer()
        handler.onMethodCall(MethodCall(method, mapOf("zoneId" to zoneId)), answer)
        return answer.await() as String
    }

    /**
     * The reply object is not kept, since these tests look only at events and the adapter.
     */
    private fun call(method: String, adId: String) =
        handler.onMethodCall(MethodCall(method, mapOf("adId" to adId)), Answer())

    /**
     * Polls every 20 ms, idling the main looper each time so posted callbacks run, and fails after
     * 10 s with the events so far in the message.
     */
    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out; events: $events" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Fills every id; a show tells its impression. */
    class Interstitials : FullscreenAd {
        /**
         * Ids handed to show, in call order.
         */
        val shown = CopyOnWriteArrayList<String>()

        /**
         * Every requested id fills at once with no extra data, so a request always succeeds.
         */
        override fun load(request: InterstitialAdNetworkRequest, activity: Activity?, listener: MediationListener) =
            request.ids.forEach { listener.onLoaded(it, emptyList()) }

        override fun show(adId: String, adOptions: AdOptions.Interstitial?, activity: Activity, listener: AdListener.Interstitial) {
            shown.add(adId)
            // Reports the impression inside show itself; this is the event the double-show test
            // counts.
            listener.onAdImpression()
        }
    }
}
