package flutter.bridge

import android.app.Activity
import android.util.Log
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** J15: bad calls on the channel. */
@RunWith(RobolectricTestRunner::class)
class TapsellChannelHandlerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val handler = TapsellChannelHandler(MethodChannel(BinaryMessenger(), "tapsell_mediation"), activity)
    private val answers = mutableListOf<String>()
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
        handler.onMethodCall(MethodCall("requestNativeAd", mapOf("zoneId" to " ")), result)
        assertTrue(answers.isEmpty())
        assertTrue(ShadowLog.getLogs().any { it.type == Log.ERROR && it.msg.startsWith("Invalid Zone Id") })
    }
}
