package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import org.junit.Assert.assertEquals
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
    private fun afterAppear() = TriggerTime.ElementRelative("a", TriggerTime.ElementRelative.ElementState.APPEAR, Durations.seconds(1))

    @Test
    fun firesTheDelayAfterTheElementAppears() {
        var fired = false
        var exactFired = false
        graph.scheduler.scheduleTrigger(afterAppear(), "ad", ElementTag("b"), Runnable { fired = true })
        graph.scheduler.scheduleTrigger(TriggerTime.Exact(Durations.seconds(1)), "ad", ElementTag("c"), Runnable { exactFired = true })
        awaitMain { exactFired }
        assertFalse(fired)

        val appeared = System.currentTimeMillis()
        graph.listeners.appearedListeners.forAd("ad").emit("a")
        awaitMain { fired }
        assertTrue(System.currentTimeMillis() - appeared >= 1000)
    }

    @Test
    fun destroyOfTheBoundElementCancelsThePendingTimer() {
        val fired = mutableListOf<String>()
        graph.scheduler.scheduleTrigger(afterAppear(), "ad", ElementTag("b"), Runnable { fired += "b" })
        // Armed after b's timer with the same delay: it fires after b's would have.
        graph.scheduler.scheduleTrigger(afterAppear(), "ad", ElementTag("c"), Runnable { fired += "c" })
        graph.listeners.appearedListeners.forAd("ad").emit("a")
        graph.listeners.destroyedListeners.forAd("ad").emit("b")
        awaitMain { fired.isNotEmpty() }
        assertEquals(listOf("c"), fired)
    }
}
