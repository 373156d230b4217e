/*
 * Runs ads through the billboard network from Dart's side of the "tapsell_mediation" channel
 * against the server started by StandInServer. setUp starts Session, the Mediator and the Tapsell
 * network's initializer. It runs the enabled-networks task until a Tapsell adapter exists, then
 * fills the waterfall cache so that each Tapsell zone from the data file names only the billboard
 * network. Tests send request, show and destroy calls through call and read the events sent back
 * to Dart. They drive the full-screen activity with Robolectric, and await polls while advancing
 * the main looper.
 */
package ir.tapsell.mediation.billboard

import adnetwork.request.AdNetworkComponents
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.billboard.AdComponent
import app.billboard.BillboardConfigStore
import app.billboard.ad.BannerAdAdapter
import app.core.runtime.ComponentRegistry
import component.AdInjector
import example.HostBrowser
import example.HostDecoder
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.MediatorInitializer
import ir.tapsell.mediation.TapsellMediationPlugin
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.session.SessionInitializer
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask
import java.io.File
import java.time.Duration
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import mediation.init.MediationComponent
import mediator.Mediator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ServerData
import server.StandInServer
import testing.TestComponents
import testing.TestWorkManager
import util.Durations

/**
 * Ads through the billboard network: Dart's request, show and destroy calls and the events back to
 * Dart, which reach it once the plugin is attached as Flutter attaches it.
 */
@RunWith(RobolectricTestRunner::class)
class BillboardShowTest {
    private val context = RuntimeEnvironment.getApplication()
    // The stand-in's ads, closable and complete at once.
    private val dataFile = File.createTempFile("billboard", ".json").apply {
        // Only delays written as `"closeDelay": <digits>` or `"completeDelay": <digits>`, with one
        // space after the colon, are rewritten. For example, `"closeDelay": 5` becomes
        // `"closeDelay": 0`.
        writeText(ServerData.defaultFile.readText().replace(Regex("\"(close|complete)Delay\": \\d+"), "\"$1Delay\": 0"))
    }
    private val server = StandInServer.start(dataFile)
    /**
     * Each call sent to Dart is kept as its method name and arguments.
     */
    private val events = CopyOnWriteArrayList<Pair<String, Any?>>()
    private val messenger = BinaryMessenger()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        TestWorkManager.install(context)
        val core = TestComponents.registerCore(context, server)
        // The serve and event URLs are stored before any component starts, so the billboard
        // network's first requests go to the server.
        BillboardConfigStore(core.preferenceStore(), core.moshi())
            .update(mutableMapOf("serveApiBaseUrl" to server.baseUrl, "eventApiBaseUrl" to server.baseUrl))
        // Session is started before the Mediator.
        SessionInitializer().initialize(context)
        MediatorInitializer().initialize(context)
        val mediator = ComponentRegistry.findComponent(Mediator::class.java)!!
        // The Tapsell descriptor names its initializer class, which is created reflectively with a
        // no-argument constructor and started like any MediationComponent.
        val descriptor = AdNetworkComponents.list.single { it.name == "Tapsell" }
        (Class.forName(descriptor.initializerClass).getDeclaredConstructor().newInstance() as MediationComponent).initialize(context)
        // REPLACE clears any pending run under "enabled-networks". The await below ends only once
        // the Mediator has registered adapters for AdNetwork.Tapsell.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "enabled-networks", ExistingWorkPolicy.REPLACE, OneTimeWorkRequest.from(AdNetworksConfigRequestTask::class.java),
        )
        await { mediator.adNetworkRegistry.adaptersByName[AdNetwork.Tapsell] != null }
        // Each zone of the data file that the billboard network serves gets a waterfall naming only it.
        val gap = Durations.seconds(60)
        val timeout = Durations.seconds(10)
        // Zones whose "networks" list lacks "Tapsell" are skipped.
        server.data.section("zones").forEach { (zoneId, zone) ->
            zone as Map<*, *>
            if ("Tapsell" !in zone["networks"] as List<*>) return@forEach
            // The same name-based UUID of "<zoneId>:Tapsell" that the data file's zones are served
            // under.
            val id = UUID.nameUUIDFromBytes("$zoneId:Tapsell".toByteArray()).toString()
            // Any adType other than the three named, including NATIVE, gets the native config.
            val config = when (zone["adType"]) {
                "REWARDED" -> AdNetworkAdConfig.Rewarded(AdNetwork.Tapsell, id, gap, timeout, AdOptions.Rewarded)
                "INTERSTITIAL" -> AdNetworkAdConfig.Interstitial(AdNetwork.Tapsell, id, gap, timeout, AdOptions.Interstitial)
                "BANNER" -> AdNetworkAdConfig.Banner(AdNetwork.Tapsell, id, gap, timeout, AdOptions.Banner)
                else -> AdNetworkAdConfig.Native(AdNetwork.Tapsell, id, gap, timeout, false, AdOptions.Native(false))
            }
            // Keyed by the zone id Dart sends. Each waterfall holds the single config and is given
            // an expiry one minute from now, so it should still be valid when requests look it up
            // during the test.
            mediator.waterfallHolder.waterfallCache[zoneId as String] =
                Waterfall(Durations.minutes(1), "$zoneId-w", System.currentTimeMillis() + 60_000, listOf(config))
        }
        messenger.invokeListener = BinaryMessenger.InvokeListener { _, method, arguments -> events.add(method to arguments) }
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Attached last, after the waterfalls are in place and the activity exists, so no Dart
        // call can arrive before either is ready.
        TapsellMediationPlugin().apply {
            onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(messenger))
            onAttachedToActivity(ActivityPluginBinding(activity))
        }
    }

    @After
    fun close() {
        server.stop()
        TestWorkManager.close(context)
    }

    @Test
    fun eachRequestIsAnsweredWithTheBillboardNetworksAds() {
        // ZONE plus a digit gives a full zone id, for example ZONE + 1 gives
        // "5d0c3a1e-0000-4000-8000-000000000001". Each single request answers a 36-character id.
        assertEquals(36, (call("requestRewardedAd", "zoneId" to ZONE + 1) as String).length)
        assertEquals(36, (call("requestBannerAd", "zoneId" to ZONE + 3, "bannerSize" to 0) as String).length)
        assertEquals(36, (call("requestNativeAd", "zoneId" to ZONE + 4) as String).length)
        // requestMultipleNativeAds with maximumCount 3 answers a list of three distinct ids.
        val ids = call("requestMultipleNativeAds", "zoneId" to ZONE + 4, "maximumCount" to 3) as List<*>
        assertEquals(3, ids.toSet().size)

        val loads = server.requests.filter { it.path.startsWith("/api/v1/ad/load/") }
        // Three single loads go to the gzip endpoint, and the multiple-native request goes to
        // "multiple" with the count as its query.
        assertEquals(listOf("single/gzip", "single/gzip", "single/gzip", "multiple"), loads.map { it.path.removePrefix("/api/v1/ad/load/") })
        assertEquals("count=3", loads[3].query)
        // The banner request sent with bannerSize 0 carries "BANNER_300_250" in its body.
        assertTrue(loads[1].bodyText, loads[1].bodyText.contains("\"bannerSize\":\"BANNER_300_250\""))
    }

    @Test
    fun aRequestWhoseEveryNetworkFailsAnswersRequestAdFailed() {
        // The one network is given the rewarded zone, which the stand-in refuses for an interstitial.
        val rewardedZone = UUID.nameUUIDFromBytes("${ZONE}1:Tapsell".toByteArray()).toString()
        // An interstitial config pointed at the rewarded zone's id, cached under a zone key the
        // data file does not use.
        val config = AdNetworkAdConfig.Interstitial(AdNetwork.Tapsell, rewardedZone, Durations.seconds(60), Durations.seconds(10), AdOptions.Interstitial)
        ComponentRegistry.findComponent(Mediator::class.java)!!.waterfallHolder.waterfallCache["other-type"] =
            Waterfall(Durations.minutes(1), "w", System.currentTimeMillis() + 60_000, listOf(config))
        // call turns an error reply into "<code>: <message>". The message maps the failing network
        // to the server's 400 answer.
        assertEquals("REQUEST_AD_FAILED: Failed to request ad: {Tapsell=Error trying to fetch new ads: 400 - Bad Request}",
            call("requestInterstitialAd", "zoneId" to "other-type"))
    }

    @Test
    fun fullScreenAdsWatchedToTheEndAreSeenAndCloseCompletedTheRewardedOneRewarding() {
        // Zone 2 is used for the interstitial run and zone 1 for the rewarded run. events is
        // cleared at the start of each run.
        for ((type, zone) in listOf("Interstitial" to 2, "Rewarded" to 1)) {
            events.clear()
            val adId = call("request${type}Ad", "zoneId" to ZONE + zone)
            call("show${type}Ad", "adId" to adId)
            // Waits until the show has started an activity. The intent that started it is then
            // used to build FullScreenAdActivity.
            await { shadowOf(context).peekNextStartedActivity() != null }
            val intent = shadowOf(context).nextStartedActivity
            val ad = Robolectric.buildActivity(FullScreenAdActivity::class.java, intent).setup()
            // Once the ad is seen (its impression) and complete, and its back element is there, the user
            // presses back (it dismisses the ad).
            val board = (ComponentRegistry.findComponent(AdInjector::class.java) as AdComponent).appConfig.getBoard(intent.getStringExtra("fullscreen-ad-id")!!)!!
            // The ad must have one page and exactly one element tagged "back".
            val back = board.ad.pages.single().elements.single { it.tag == "back" }
            // Back is pressed only once an event has been sent, the board's showProgress is
            // complete, and the back element is visible in the current orientation.
            await { events.isNotEmpty() && board.showProgress.completed && back.isVisibleInOrientation(context) }
            ad.get().onBackPressed()
            await { ad.get().isFinishing }
            // The activity is taken through pause, stop and destroy after it starts finishing, so
            // the close event is sent before the events are counted.
            ad.pause().stop().destroy()
            // The rewarded run adds onUserRewarded. Sorted, the expected events read onAdClosed,
            // onAdImpression, then onUserRewarded.
            val expected = listOf("onAdClosed", "onAdImpression") + if (type == "Rewarded") listOf("onUserRewarded") else emptyList()
            await { events.size == expected.size }
            assertEquals(expected, events.map { it.first }.sorted())
            // onAdClosed carries the ad id and completionState 0.
            assertEquals(mapOf("adId" to adId, "completionState" to 0), events.single { it.first == "onAdClosed" }.second)
        }
    }

    @Test
    fun aBannerShowIsSeenAndItsDestroyRemovesIt() {
        val adId = call("requestBannerAd", "zoneId" to ZONE + 3, "bannerSize" to 0)
        // Position 1 places the banner in the activity's content view. Its only event so far is
        // the impression.
        call("showBannerAd", "adId" to adId, "position" to 1)
        await { events.isNotEmpty() }
        assertEquals("onAdImpression" to mapOf("adId" to adId), events.single())
        // The banner's container is taken to be the last child of the content view and must hold
        // exactly one view.
        val container = activity.findViewById<ViewGroup>(android.R.id.content)!!.let { it.getChildAt(it.childCount - 1) as ViewGroup }
        assertEquals(1, container.childCount)
        // The ad's board is destroyed with it, so it plays on nowhere.
        val boardId = ComponentRegistry.findComponent(Mediator::class.java)!!.adNetworkRegistry.adaptersByName[AdNetwork.Tapsell]!!
            .filterIsInstance<BannerAdAdapter>().single().mediationIds[adId]!!
        // The board registry is read before the destroy call, so the await below can check that
        // the board's entry is gone afterwards.
        val boards = (ComponentRegistry.findComponent(AdInjector::class.java) as AdComponent).appConfig
        call("destroyBannerAd", "adId" to adId)
        // Destroying must both empty the container and remove the board from the registry.
        await { container.childCount == 0 && boards.getBoard(boardId) == null }
    }

    @Test
    fun aNativeShowAndDestroyReachDart() {
        val adId = call("requestNativeAd", "zoneId" to ZONE + 4)
        call("showNativeAd", "adId" to adId)
        await { events.any { it.first == "OnBillboardNativeAdShow" } }
        // The show event's arguments include an iconUrl under the server's /images/ path. The test
        // then waits for two image requests to reach the server.
        assertTrue(events.single().second.toString().contains("\"iconUrl\":\"${server.baseUrl}images/"))
        // Its images are fetched from the stand-in.
        await { server.requests.count { it.path.startsWith("/images/") } == 2 }
        call("destroyNativeAd", "adId" to adId)
        // Destroy sends a second event, OnBillboardNativeAdDestroy.
        await { events.size == 2 }
        assertEquals("OnBillboardNativeAdDestroy", events[1].first)
    }

    /**
     * A video ad plays on the device's decoder; its playback triggers reach the player on its own
     * thread (the progress bar appears as the video starts, its page completes at three quarters), and its
     * end leads to the web-view end page, whose page is loaded.
     */
    @Test
    @Config(shadows = [HostBrowser::class])
    fun aVideoAdsTriggersFollowItsPlaybackToItsEndPage() {
        // HostDecoder is installed before the request and show calls, and HostBrowser is applied
        // through @Config.
        HostDecoder.install()
        call("showInterstitialAd", "adId" to call("requestInterstitialAd", "zoneId" to ZONE + 5))
        await { shadowOf(context).peekNextStartedActivity() != null }
        val intent = shadowOf(context).nextStartedActivity
        val ad = Robolectric.buildActivity(FullScreenAdActivity::class.java, intent).setup()
        val board = (ComponentRegistry.findComponent(AdInjector::class.java) as AdComponent).appConfig.getBoard(intent.getStringExtra("fullscreen-ad-id")!!)!!
        // The progress view's id is the sum of the characters' codes:
        // 112+114+111+103+114+101+115+115 = 885.
        val progress = ad.get().findViewById<View>("progress".sumOf { it.code })!!
        // Each round moves the main looper's clock on 100 ms, so time-driven playback work can
        // advance while the test waits.
        await(Duration.ofMillis(100)) { progress.visibility == View.VISIBLE }
        await(Duration.ofMillis(100)) { board.showProgress.completed && server.requests.any { it.path == "/media/end.html" } }
        // The board's showProgress records the "main" page and then "end-card", and
        // /media/end.html must have been requested.
        assertEquals(listOf("main", "end-card"), board.showProgress.events)
    }

    /**
     * Delivers one call on "tapsell_mediation". A success stores its result, an error stores
     * "<code>: <message>", and notImplemented stores nothing. Only methods starting with "request"
     * wait for an answer, so a request answered notImplemented ends in await's timeout. Other
     * methods return whatever was set during delivery, possibly null.
     */
    private fun call(method: String, vararg arguments: Pair<String, Any?>): Any? {
        var answer: Any? = null
        messenger.deliver("tapsell_mediation", MethodCall(method, mapOf(*arguments)), object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "$errorCode: $errorMessage" }
            override fun notImplemented() {}
        })
        if (method.startsWith("request")) await { answer != null }
        return answer
    }

    /** Waits until [done], running the main looper with its clock moved on by [step] each time. */
    private fun await(step: Duration = Duration.ZERO, done: () -> Boolean) {
        // Allows up to 20 seconds of wall-clock time. Each round runs the main looper with its
        // clock moved on by step, where ZERO runs only tasks already due, then sleeps 20 ms.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out; events $events" }
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(20)
        }
    }

    private companion object {
        /**
         * Eleven digits in its last group, one short of a full UUID, so appending a single digit
         * completes the zone id.
         */
        const val ZONE = "5d0c3a1e-0000-4000-8000-00000000000"
    }
}
