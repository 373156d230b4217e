/*
 * Robolectric tests for the draw-timing scheduler. An element-relative trigger stays idle until
 * the ad's appeared listener emits its element's tag, then runs on the main thread after its
 * delay. When the destroyed listener emits the tag of the scheduled element itself, that element's
 * pending timer is cancelled.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.core.CoreComponentImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import relay.forAd
import testing.TestComponents
import util.Durations

/** Element-relative triggers wait for their element's event, then their delay; the element's destroy cancels them. */
@RunWith(RobolectricTestRunner::class)
class TriggerSchedulerTest {
    private val component = TestComponents.registerBillboard(CoreComponentImpl(RuntimeEnvironment.getApplication()))
    /**
     * This trigger fires one second after element "a" appears, for ad "ad".
     */
    private fun afterAppear() = TriggerTime.ElementRelative("a", TriggerTime.ElementRelative.ElementState.APPEAR, Durations.seconds(1))

    @Test
    fun firesTheDelayAfterTheElementAppears() {
        var fired = false
        var exactFired = false
        component.drawTiming().scheduleTrigger(afterAppear(), "ad", ElementTag("b"), Runnable { fired = true })
        component.drawTiming().scheduleTrigger(TriggerTime.Exact(Durations.seconds(1)), "ad", ElementTag("c"), Runnable { exactFired = true })
        // The exact one-second trigger serves as a clock. Once it has fired, a second has passed
        // without "a" appearing, and b's trigger must still be waiting.
        awaitMain { exactFired }
        assertFalse(fired)

        val appeared = System.currentTimeMillis()
        component.listeners().appearedListeners.forAd("ad").emit("a")
        awaitMain { fired }
        // The delay counts from the emit, so at least 1000 ms separate the emit from the run.
        assertTrue(System.currentTimeMillis() - appeared >= 1000)
    }

    @Test
    fun destroyOfTheBoundElementCancelsThePendingTimer() {
        val fired = mutableListOf<String>()
        component.drawTiming().scheduleTrigger(afterAppear(), "ad", ElementTag("b"), Runnable { fired += "b" })
        // Armed after b's timer with the same delay: it fires after b's would have.
        component.drawTiming().scheduleTrigger(afterAppear(), "ad", ElementTag("c"), Runnable { fired += "c" })
        component.listeners().appearedListeners.forAd("ad").emit("a")
        // This is emitted straight after both timers are armed, well before either one-second
        // delay ends.
        component.listeners().destroyedListeners.forAd("ad").emit("b")
        awaitMain { fired.isNotEmpty() }
        assertEquals(listOf("c"), fired)
    }
}
