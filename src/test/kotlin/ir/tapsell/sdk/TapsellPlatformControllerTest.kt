/*
 * Drives the static TapsellPlatformController through init, requestAd and showAd. Every listener
 * callback is recorded as a string in heard, so each test compares one ordered list. After init,
 * each call is followed by idle() on the main looper before heard is read, while the pre-init
 * error is read without idling.
 */
package ir.tapsell.sdk

import android.app.Application
import android.os.Looper
import ir.tapsell.sdk.advertiser.TapsellAdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The older SDK's controller runs its request and show steps on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class TapsellPlatformControllerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Shared by both listeners, so an error from either one is recorded the same way, as error:
     * followed by the message.
     */
    private val heard = mutableListOf<String>()

    private val requestListener = object : TapsellAdRequestListener() {
        override fun onAdAvailable(adId: String) { heard += "available:$adId" }
        override fun onError(message: String) { heard += "error:$message" }
    }

    private val showListener = object : TapsellAdShowListener() {
        override fun onOpened() { heard += "opened" }
        override fun onClosed() { heard += "closed" }
        override fun onAdClicked() { heard += "clicked" }
        override fun onError(message: String) { heard += "error:$message" }
        override fun onRewarded(completed: Boolean) { heard += "rewarded:$completed" }
    }

    @Before
    fun notInitialized() {
        // initialized is global state on the controller object, so without this reset a test could
        // start already initialized by another.
        TapsellPlatformController.initialized = false
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun requestAdId(zoneId: String): String {
        TapsellPlatformController.requestAd(app, zoneId, null, requestListener)
        idle()
        // Takes the last entry off heard, leaving the list empty for the show checks. removePrefix
        // leaves an error entry unchanged, and an empty list throws.
        return heard.removeAt(heard.lastIndex).removePrefix("available:")
    }

    @Test
    fun requestAnswersTheControllerErrorBeforeInitAndAnAdIdAfter() {
        TapsellPlatformController.requestAd(app, "zone-1", null, requestListener)
        assertEquals(listOf("error:Tapsell must be initialized before requesting ad"), heard)

        TapsellPlatformController.init(app, "app-key", null, null)
        heard.clear()
        TapsellPlatformController.requestAd(app, "zone-1", null, requestListener)
        idle()
        assertEquals(1, heard.size)
        // Accepts any 36 lowercase hex digits and dashes, the length of a UUID's text form; the
        // entry itself serves as the failure message.
        assertTrue(heard.single(), heard.single().matches(Regex("available:[0-9a-f-]{36}")))
    }

    @Test
    fun showStartsTheAdActivityAndASecondShowIsRefused() {
        TapsellPlatformController.init(app, "app-key", null, null)
        val adId = requestAdId("zone-2")

        TapsellPlatformController.showAd(app, "zone-2", adId, showListener, TapsellShowOptions())
        idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TapsellAdActivity::class.java.name, intent.component!!.className)
        assertEquals(adId, intent.getStringExtra("AD_ID"))
        // Only opened is listed, because requestAdId already removed the available entry.
        assertEquals(listOf("opened"), heard)

        TapsellPlatformController.showAd(app, "zone-2", adId, showListener, TapsellShowOptions())
        idle()
        assertEquals(listOf("opened", "error:Ad is already shown."), heard)
    }
}
