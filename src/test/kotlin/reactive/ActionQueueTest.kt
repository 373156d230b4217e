/*
 * Exercises ActionQueue's emit and subscribe and its debounce, throttle and buffer operators,
 * putting every delivered value into one blocking queue; the timed tests also measure elapsed time
 * with System.nanoTime.
 */
package reactive

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import util.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The rules the config observers, the per-zone request debounce, the preference commit and the
 * report flushes rest on.
 */
class ActionQueueTest {
    private val received = LinkedBlockingQueue<Any>()

    /**
     * Gives null after 10 s with no value, so a missing delivery fails the assertion instead of
     * hanging.
     */
    private fun next(): Any? = received.poll(10, TimeUnit.SECONDS)

    private fun millis(n: Long) = Duration(n, TimeUnit.MILLISECONDS)

    @Test
    fun equalValuesAreEachDelivered() {
        val queue = ActionQueue<Boolean>()
        queue.subscribe(onEach = { received.add(it) })
        queue.emit(true)
        queue.emit(true)
        // Read right after emit, so this holds only if delivery happens on the emitting thread
        // before emit returns.
        assertEquals(listOf(true, true), received.toList())
    }

    @Test
    fun debounceDeliversOnlyTheLastValueOfABurstAfterTheQuietTime() {
        val queue = ActionQueue<Int>()
        queue.debounce(millis(1000)).subscribe(onEach = { received.add(it) })
        queue.emit(1)
        Thread.sleep(50)
        // Taken just before 2 and 3 are emitted, so the 1000 ms quiet time counts from them; 1 is
        // never delivered, since later values restart the wait.
        val last = System.nanoTime()
        queue.emit(2)
        queue.emit(3)
        assertEquals(3, next())
        assertTrue(System.nanoTime() - last >= TimeUnit.MILLISECONDS.toNanos(1000))
        assertNull(received.poll(400, TimeUnit.MILLISECONDS))
    }

    @Test
    fun throttleDeliversTheLatestValueOncePerWindowAndLosesNone() {
        val queue = ActionQueue<Int>()
        queue.throttle(millis(1000)).subscribe(onEach = { received.add(it) })
        val start = System.nanoTime()
        queue.emit(1)
        queue.emit(2)
        queue.emit(3)
        assertEquals(3, next())
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(1000))
        assertNull(received.poll(300, TimeUnit.MILLISECONDS))
        queue.emit(4)
        assertEquals(4, next())
    }

    @Test
    fun bufferDeliversEveryCountValuesAsOneList() {
        val queue = ActionQueue<Int>()
        queue.buffer(3).subscribe(onEach = { received.add(it) })
        (1..7).forEach(queue::emit)
        // Seven values give two full lists, and 7 stays in an unfinished group that is never
        // delivered.
        assertEquals(listOf(listOf(1, 2, 3), listOf(4, 5, 6)), received.toList())
    }
}
