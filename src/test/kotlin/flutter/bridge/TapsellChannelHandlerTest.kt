/*
 * Drives TapsellChannelHandler's onMethodCall with missing, unknown and blank arguments, and with
 * no Mediator registered. It also drives TapsellMediationPlugin's channel before and after the
 * activity detaches. Every reply is appended to answers as one string, so each test checks the
 * whole sequence of replies, or just their error codes, with a single assertEquals.
 */
package flutter.bridge

import android.app.Activity
import android.os.Looper
import android.util.Log
import app.core.runtime.ComponentRegistry
import app.core.runtime.SdkExecutors
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.TapsellMediationPlugin
import mediator.Mediator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Bad calls on the channel; every call a handler takes is answered. */
@RunWith(RobolectricTestRunner::class)
class TapsellChannelHandlerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The handler is built directly on a channel over a fresh BinaryMessenger, so these calls
     * reach onMethodCall with no plugin attached.
     */
    private val handler = TapsellChannelHandler(MethodChannel(BinaryMessenger(), "tapsell_mediation"), activity)
    private val answers = mutableListOf<String>()
    /**
     * Records each reply as text: a success as "success " followed by its value (a null value
     * prints as "null"), an error as its code and then its message, and notImplemented by name.
     */
    private val result = object : MethodChannel.Result {
        override fun success(result: Any?) { answers.add("success $result") }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answers.add("$errorCode $errorMessage") }
        override fun notImplemented() { answers.add("notImplemented") }
    }

    @Test
    fun aMissingArgumentAnswersInvalidArgument() {
        handler.onMethodCall(MethodCall("requestInterstitialAd", emptyMap<String, Any>()), result)
        assertEquals(listOf("INVALID_ARGUMENT Invalid or missing argument: zoneId"), answers)
    }

    @Test
    fun anUnknownMethodIsNotImplemented() {
        handler.onMethodCall(MethodCall("noSuchMethod", null), result)
        assertEquals(listOf("notImplemented"), answers)
    }

    @Test
    fun anInvalidZoneIdIsLoggedAndDropped() {
        // A zoneId of a single space gets no reply at all. Its only trace is an error log whose
        // message starts "Invalid Zone Id".
        handler.onMethodCall(MethodCall("requestNativeAd", mapOf("zoneId" to " ")), result)
        assertTrue(answers.isEmpty())
        assertTrue(ShadowLog.getLogs().any { it.type == Log.ERROR && it.msg.startsWith("Invalid Zone Id") })
    }

    @Test
    fun withoutTheMediatorRequestsAndConsentAreAnsweredWithErrors() {
        // As after a failed start: the Mediator is not registered.
        (ComponentRegistry::class.java.getDeclaredField("componentsByClass")
            .apply { isAccessible = true }.get(null) as MutableMap<*, *>).remove(Mediator::class.java)
        // The removal above edits a static map, so it stays in effect for later code in the same
        // process. Consent is sent first, so its failure leads the expected list.
        handler.onMethodCall(MethodCall("setUserConsent", mapOf("consent" to true)), result)
        listOf("requestInterstitialAd", "requestRewardedAd", "requestBannerAd", "requestNativeAd")
            .forEach { handler.onMethodCall(MethodCall(it, mapOf("zoneId" to "zone")), result) }
        handler.onMethodCall(MethodCall("requestMultipleNativeAds", mapOf("zoneId" to "zone", "maximumCount" to 2)), result)
        // Waits on an empty task on networkExecutor and then runs the main looper, so that work
        // these calls passed to either one has run before the replies are checked.
        SdkExecutors.networkExecutor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the text before the first space, which is the error code, is compared. That gives
        // one SET_USER_CONSENT_FAILED, then five REQUEST_AD_FAILED: four single requests plus
        // requestMultipleNativeAds.
        assertEquals(listOf("SET_USER_CONSENT_FAILED") + List(5) { "REQUEST_AD_FAILED" }, answers.map { it.substringBefore(' ') })
    }

    @Test
    fun showAndDestroyCallsAreAnsweredAndNoneOnceTheActivityIsGone() {
        val messenger = BinaryMessenger()
        // The plugin is attached as Flutter attaches it, engine first and then activity, so calls
        // arrive through the messenger on the "tapsell_mediation" channel.
        val plugin = TapsellMediationPlugin().apply {
            onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(messenger))
            onAttachedToActivity(ActivityPluginBinding(activity))
        }
        val methods = listOf("showInterstitialAd", "showRewardedAd", "showBannerAd", "showNativeAd", "destroyBannerAd", "destroyNativeAd")
        methods.forEach { messenger.deliver("tapsell_mediation", MethodCall(it, mapOf("adId" to "no-such-ad")), result) }
        // After detaching, the next showInterstitialAd is answered notImplemented. That reply is
        // the seventh and last entry the assertion below expects, after six "success null"
        // replies.
        plugin.onDetachedFromActivity()
        messenger.deliver("tapsell_mediation", MethodCall("showInterstitialAd", mapOf("adId" to "no-such-ad")), result)
        SdkExecutors.networkExecutor.submit {}.get()
        assertEquals(List(methods.size) { "success null" } + "notImplemented", answers)
    }
}
