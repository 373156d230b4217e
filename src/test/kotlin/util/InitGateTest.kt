/*
 * Checks InitGate's rules: work queued by runWhenReady before markReady waits and then runs once,
 * in order. A second markReady runs nothing again, and later work runs at once, also while other
 * threads keep adding work.
 */
package util

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

/** The gates of the core and mediator start and the billboard impression gate. */
class InitGateTest {

    @Test
    fun queuedWorkRunsOnceInOrderOnMarkReadyAndLaterWorkRunsAtOnce() {
        val gate = InitGate()
        val ran = mutableListOf<String>()
        gate.runWhenReady { ran.add("a") }
        gate.runWhenReady { ran.add("b") }
        assertEquals(emptyList<String>(), ran)
        gate.markReady()
        gate.markReady()
        assertEquals(listOf("a", "b"), ran)
        gate.runWhenReady { ran.add("c") }
        assertEquals(listOf("a", "b", "c"), ran)
    }

    @Test
    fun workAddedFromOtherThreadsWhileMarkReadyRunsIsNeitherLostNorRepeated() {
        val gate = InitGate()
        val runs = AtomicInteger()
        val ran = ConcurrentLinkedQueue<Int>()
        val added = AtomicInteger()
        val workers = (0 until 4).map { w ->
            thread {
                repeat(2000) { i ->
                    added.incrementAndGet()
                    gate.runWhenReady { runs.incrementAndGet(); ran.add(w * 2000 + i) }
                }
            }
        }
        // Released while the workers are still adding work.
        while (added.get() < 2000) Thread.yield()
        gate.markReady()
        workers.forEach { it.join(10_000) }
        // 4 threads times 2000 is 8000, and each action adds its own number w*2000+i, so 8000 runs
        // and 8000 distinct values mean none ran twice and none was lost.
        assertEquals(8000, runs.get())
        assertEquals(8000, ran.toSet().size)
    }
}
