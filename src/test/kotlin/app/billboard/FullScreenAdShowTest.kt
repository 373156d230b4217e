/*
 * Robolectric tests for a rewarded ad shown full screen. show puts the ad into the loader under a
 * rewarded zone request and asks the displayer to show it. It then takes the intent that was
 * started and builds FullScreenAdActivity from it, so the activity draws the ad named in its
 * fullscreen-ad-id extra. The page holds a background rectangle, an Install button timed from the
 * rectangle's appearance, and a close icon that dismisses.
 */
package app.billboard

import ads.AdEvent
import ads.AdType
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.CoreComponentImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.TestComponents
import util.Durations

/** A loaded full-screen ad shown in FullScreenAdActivity, its page drawn and closed. */
@RunWith(RobolectricTestRunner::class)
class FullScreenAdShowTest {
    private val context = RuntimeEnvironment.getApplication()
    private val component = TestComponents.registerBillboard(CoreComponentImpl(context))

    private fun show(completeAfterMillis: Long): FullScreenAdActivity {
        val elements = listOf(
            rectangle("bg"),
            button("cta", "Install", TriggerTime.ElementRelative("bg", TriggerTime.ElementRelative.ElementState.APPEAR, Durations.millis(1500)), OnClick.External("https://example.com")),
            icon("close", dismiss),
        )
        val ad = AdEvent("ad-1", AdType.REWARDED, ElementFactory.pages("ad-1", listOf(page("p1", elements, completeAfterMillis))), emptyList())
        component.adLoader().putAd(AdRequest.Rewarded("zone"), ad)
        // showFullScreen must return true for a loaded ad. The intent it starts is then read from
        // the application's started activities.
        assertTrue(component.adDisplayer().showFullScreen("ad-1"))
        val intent = shadowOf(context).nextStartedActivity
        assertEquals("ad-1", intent.getStringExtra("fullscreen-ad-id"))
        // setup drives the activity through create, start and resume, so the page has been drawn
        // by the time it returns.
        return Robolectric.buildActivity(FullScreenAdActivity::class.java, intent).setup().get()
    }

    /**
     * A depth-first search that returns the first view matching predicate, including the receiver
     * itself.
     */
    private fun View.find(predicate: (View) -> Boolean): View? = when {
        predicate(this) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(predicate) }
        else -> null
    }

    @Test
    fun firstPageIsDrawnAndTheTimedElementAppearsAfterItsTrigger() {
        val activity = show(completeAfterMillis = 0)
        val root = activity.findViewById<View>(android.R.id.content)!!
        val cta = root.find { it is TextView && it.text == "Install" }
        assertNotNull(cta)
        // This waits through the 1500 ms trigger delay until the button turns visible.
        awaitMain { cta!!.visibility == View.VISIBLE }
    }

    @Test
    fun closedBeforeTheEndTheShowIsSkippedWithoutReward() {
        var rewarded = false
        var closed = false
        component.stateNotifier().addRewardCallback("ad-1") { rewarded = true }
        component.stateNotifier().addCloseCallback("ad-1") { closed = true }
        // A 60 s completion time keeps the page from completing before the close click.
        val activity = show(completeAfterMillis = 60_000)
        val board = component.appConfig.getBoard("ad-1")!!
        // The close icon is found by the id that its tag maps to through sumOfChars.
        val close = activity.findViewById<View>(android.R.id.content)!!.find { it.id == "close".sumOfChars() }!!
        awaitMain { close.visibility == View.VISIBLE }
        close.performClick()
        awaitMain { closed }
        // Progress holds at least one shown page but is not completed, and closing early brings no
        // reward callback.
        assertTrue(board.showProgress.events.isNotEmpty())
        assertFalse(board.showProgress.completed)
        assertFalse(rewarded)
    }
}
