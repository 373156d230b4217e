/*
 * Runs the legacy adapter end to end against the server started by StandInServer. setUp points the
 * older SDK's settings at that server, registers Core and a no-op Session component, and starts
 * the Mediator. It then starts LegacyInitializer in two steps and keeps the AdapterRegistry its
 * listener receives. One test requests and shows a rewarded ad. Another shows a native ad through
 * LegacyFlutterPlugin's channel and answers it from the Dart side. The third sets consent through
 * the class named by the Legacy descriptor's alias. Callbacks are appended to heard, and await
 * polls it while running the main looper.
 */
package ir.tapsell.mediation.adapter.legacy

import testing.TestComponents
import testing.TestWorkManager

import adapter.NativeAd
import adapter.RewardedShowable
import adnetwork.request.AdNetworkComponents
import ads.AdType
import ads.request.MediationListener
import ads.request.NativeAdNetworkRequest
import ads.request.RewardedAdNetworkRequest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import app.adapter.AdListener
import app.core.runtime.ComponentRegistry
import consent.ConsentHandler
import initialization.InitializationListener
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.MediatorInitializer
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetworkTypes.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.session.tasks.SessionEndDetectorTask
import ir.tapsell.sdk.SettingsManager
import ir.tapsell.sdk.TapsellPlatformController
import ir.tapsell.sdk.advertiser.TapsellAdActivity
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import nativead.NativeAdLayout
import nativead.NativeAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import registry.AdapterRegistry
import server.StandInServer
import sessioncomponent.SessionComponent
import state.AdCompletionState

/** Legacy ads, the legacy channel and consent: the legacy adapter on the older SDK's stand-in, started as the Mediator starts it. */
@RunWith(RobolectricTestRunner::class)
class LegacyAdapterTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Started once per test instance and stopped in close. Its baseUrl is used in setUp's settings
     * and by TestComponents.registerCore.
     */
    private val server = StandInServer.start()
    /**
     * A CopyOnWriteArrayList, so appends from whatever thread a callback uses never clash with the
     * test thread's reads in await.
     */
    private val heard = CopyOnWriteArrayList<String>()
    private lateinit var registry: AdapterRegistry
    private lateinit var activity: Activity

    /**
     * Records a fill as "loaded:<id>" and a failure as "failed:<id>:<message>". The sub-network
     * responses are ignored.
     */
    private val mediationListener = object : MediationListener {
        override fun onLoaded(id: String, subNetworksResponse: List<AdNetworkFillResponse>) { heard += "loaded:$id" }
        override fun onFailed(id: String, errorMessage: String, subNetworksResponse: List<AdNetworkFillResponse>) {
            heard += "failed:$id:$errorMessage"
        }
    }

    /**
     * One object implements both the Rewarded and the Native listener, so both show tests can pass
     * it. Each callback appends a fixed tag, and onAdFinished also appends its completion state.
     */
    private val showListener = object : AdListener.Rewarded, AdListener.Native {
        override fun onAdImpression() { heard += "impression" }
        override fun onAdClicked() { heard += "clicked" }
        override fun onAdFailed(message: String) { heard += "failed:$message" }
        override fun onAdClosed() { heard += "closed" }
        override fun onAdFinished(completionState: AdCompletionState) { heard += "finished:$completionState" }
        override fun onRewarded() { heard += "rewarded" }
    }

    @Before
    fun setUp() {
        TestWorkManager.install(app)
        // Cleared so the older SDK starts again in this test rather than keeping a start from an
        // earlier one.
        TapsellPlatformController.initialized = false
        // commit writes synchronously, so the base URL, the server's "legacy/" path, is stored
        // before either initializer reads the settings.
        app.getSharedPreferences("ir.tapsell.sdk.settings", Context.MODE_PRIVATE).edit()
            .putString(SettingsManager.BASE_URL_KEY, "${server.baseUrl}legacy/").commit()
        TestComponents.registerCore(app, server)
        // A Session component whose inject does nothing, registered so that components looking up
        // "Session" during the Mediator's start can find one.
        ComponentRegistry.registerComponent("Session", SessionComponent::class.java, object : SessionComponent {
            override fun inject(task: SessionEndDetectorTask) {}
        })
        MediatorInitializer().initialize(app)
        val initializer = LegacyInitializer()
        // Both steps are called in order: first with the application alone, then with the Legacy
        // network config and a listener.
        initializer.initialize(app)
        initializer.initialize(app, AdNetworkConfig(AdNetwork.Legacy, "legacy-app-key"), object : InitializationListener {
            // The registry is captured on success. A failure throws AssertionError inside setUp,
            // so the test fails before it runs.
            override fun completeInitialization(registry: AdapterRegistry) { this@LegacyAdapterTest.registry = registry }
            override fun failInitialization(message: String) = throw AssertionError(message)
        })
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun close() {
        server.stop()
        TestWorkManager.close(app)
    }

    @Test
    fun aRewardedAdFillsOnTheOlderSdkAndItsShowReportsToTheShowListener() {
        // The one legacy adapter registration serves all four ad types.
        assertEquals(setOf(AdType.REWARDED, AdType.INTERSTITIAL, AdType.BANNER, AdType.NATIVE), registry.adapters.keys)
        val adapter = registry.adapters.getValue(AdType.REWARDED) as RewardedShowable
        // One request id, "request-1", for zone "zone-1". The listener is expected to hear exactly
        // one loaded callback for it.
        adapter.request(RewardedAdNetworkRequest(listOf("request-1"), "zone-1", null), null, mediationListener)
        await { heard.isNotEmpty() }
        assertEquals(listOf("loaded:request-1"), heard)

        heard.clear()
        // After show, idling the main looper lets the older SDK start its ad activity. The
        // recorded intent is then used to build that activity with Robolectric.
        adapter.show("request-1", null, activity, showListener)
        idle()
        val ad = Robolectric.buildActivity(TapsellAdActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // Moves the main looper's clock on six seconds while the ad activity is up, before the ad
        // activity is finished and destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        ad.get().finish()
        ad.destroy()
        await { "closed" in heard }
        // The order is checked exactly: impression, then reward, then a COMPLETED finish, then
        // close.
        assertEquals(listOf("impression", "rewarded", "finished:COMPLETED", "closed"), heard)
    }

    @Test
    fun nativeAdCallsFromDartOnTheLegacyChannelReachTheShowListener() {
        val messenger = BinaryMessenger()
        val sent = CopyOnWriteArrayList<String>()
        // Records every call the native side sends to Dart as "<channel>/<method> <arguments>".
        messenger.invokeListener = BinaryMessenger.InvokeListener { channel, method, arguments -> sent += "$channel/$method $arguments" }
        LegacyFlutterPlugin().apply {
            onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(messenger))
            onAttachedToActivity(ActivityPluginBinding(activity))
        }
        val adapter = registry.adapters.getValue(AdType.NATIVE) as NativeAd
        adapter.request(NativeAdNetworkRequest(listOf("native-1"), "zone-n", false, AdOptions.Native(false)), null, mediationListener)
        await { heard.isNotEmpty() }
        // The show goes to Dart instead of drawing in the view. It is sent as one
        // OnLegacyNativeAdShow call on "tapsell_mediation_legacy", with JSON arguments that begin
        // with the request id.
        adapter.show("native-1", NativeAdView.Builder(NativeAdLayout(activity)).build(), null, activity, showListener)
        await { sent.isNotEmpty() }
        // single() also fails if more than one call was sent. The sent text is the assertion's
        // message.
        assertTrue(sent.single(), sent.single().startsWith("tapsell_mediation_legacy/OnLegacyNativeAdShow {\"requestId\":\"native-1\""))

        heard.clear()
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) { heard += "success" }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { heard += "error" }
            override fun notImplemented() { heard += "notImplemented" }
        }
        // These stand for Dart's answers to the native ad: a click, then an impression failure
        // with a message. Each call is also answered on result.
        messenger.deliver("tapsell_mediation_legacy", MethodCall("onNativeAdClick", mapOf("requestId" to "native-1")), result)
        messenger.deliver("tapsell_mediation_legacy", MethodCall("onNativeAdImpressionFailure",
            mapOf("requestId" to "native-1", "errorMessage" to "not visible")), result)
        await { heard.size == 4 }
        // Sorted because the two listener callbacks and the two successes can interleave.
        // Alphabetical order gives clicked, the failure, then both successes.
        assertEquals(listOf("clicked", "failed:not visible", "success", "success"), heard.sorted())
    }

    @Test
    fun consentReachesTheOlderSdkThroughTheLegacyDescriptorsConsentClass() {
        // The Legacy descriptor's alias names a class with a no-argument constructor. That class
        // is created reflectively and used as a ConsentHandler. alias!! fails the test if the
        // alias is missing.
        val alias = AdNetworkComponents.list.single { it.name == "Legacy" }.alias!!
        val consent = Class.forName(alias).getDeclaredConstructor().newInstance() as ConsentHandler
        for (given in listOf(true, false)) {
            // Both values are tried in turn, so a stored value left over from the first round
            // cannot pass the second.
            consent.onRequestConsent(null, given)
            assertFalse(TapsellPlatformController.isConsentRequired(app))
            // The default is the opposite of given, so a missing "user_consent" key fails instead
            // of matching by chance.
            assertEquals(given, app.getSharedPreferences("ir.tapsell.sdk.settings", Context.MODE_PRIVATE).getBoolean("user_consent", !given))
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls the condition for up to ten seconds of wall-clock time, sleeping 20 ms and running the
     * main looper's due tasks each round. On timeout, it fails with everything heard so far.
     */
    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out; heard $heard" }
            Thread.sleep(20)
            idle()
        }
    }
}
