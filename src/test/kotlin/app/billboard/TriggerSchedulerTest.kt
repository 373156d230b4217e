package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import relay.forAd
import util.Durations

/** Element-relative triggers wait for their element's event, then their delay; the element's destroy cancels them. */
@RunWith(RobolectricTestRunner::class)
class TriggerSchedulerTest {
    private val graph = BillboardTestGraph(RuntimeEnvironment.getApplication())
    private val afterAppear = TriggerTime.ElementRelative("a", TriggerTime.ElementRelative.ElementState.APPEAR, Durations.millis(200))

    @Test
    fun firesTheDelayAfterTheElementAppears() {
        var fired = false
        graph.scheduler.scheduleTrigger(afterAppear, "ad", ElementTag("b"), Runnable { fired = true })
        Thread.sleep(300)
        awaitMain { true }
        assertFalse(fired)

        val appeared = System.currentTimeMillis()
        graph.listeners.appearedListeners.forAd("ad").emit("a")
        awaitMain { fired }
        assertTrue(System.currentTimeMillis() - appeared >= 200)
    }

    @Test
    fun destroyOfTheBoundElementCancelsThePendingTimer() {
        var fired = false
        graph.scheduler.scheduleTrigger(afterAppear, "ad", ElementTag("b"), Runnable { fired = true })
        graph.listeners.appearedListeners.forAd("ad").emit("a")
        graph.listeners.destroyedListeners.forAd("ad").emit("b")
        Thread.sleep(400)
        awaitMain { true }
        assertFalse(fired)
    }
}
