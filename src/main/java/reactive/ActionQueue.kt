/*
 * A hot multicast of values with three derived operators. emit calls each listener on the caller's
 * thread. debounce, throttle and buffer each return a new queue fed by a listener added to this
 * one, and the two timed operators deliver downstream from the shared QueueTimer thread.
 */
package reactive

import util.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * A publish relay: every emitted value reaches the listeners subscribed at that moment, in the
 * order they subscribed. Equal values are not folded (a config refresh emits `true` every time
 * and every one must be seen), and nothing is kept for later listeners. Safe to use from any
 * thread; the timed operators deliver on one shared daemon thread.
 *
 * `publish`, `offer`, `dispatch` and `complete` are the callers' other names for [emit].
 */
class ActionQueue<T> {
    /**
     * Copy-on-write, so a listener added during an emit is not called for that value.
     */
    private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

    /**
     * Runs the listeners synchronously, in subscription order, on the emitting thread.
     */
    fun emit(value: T) {
        for (listener in listeners) listener(value)
    }

    fun publish(value: T) = emit(value)

    fun offer(value: T) = emit(value)

    fun dispatch(data: T) = emit(data)

    fun complete(value: T) = emit(value)

    internal fun addListener(listener: (T) -> Unit) {
        listeners.add(listener)
    }

    /**
     * Emits a value once [delay] has passed with no newer value; a burst gives only its last one.
     */
    fun debounce(delay: Duration): ActionQueue<T> {
        val downstream = ActionQueue<T>()
        val lock = Any()
        // Each value gets a new sequence number, and only the timer holding the latest number
        // emits.
        var latest = 0L
        var pending: ScheduledFuture<*>? = null
        addListener { value ->
            synchronized(lock) {
                val id = ++latest
                // Cancels without interrupting; a timer already running is filtered out by the id
                // check instead. Example with a 300 ms delay: a at 0 and b at 100 ms cancel a's
                // timer, and b comes out at 400 ms.
                pending?.cancel(false)
                pending = QueueTimer.schedule(delay) {
                    // A newer value may have come after this timer could no longer be cancelled.
                    if (synchronized(lock) { id == latest }) downstream.emit(value)
                }
            }
        }
        return downstream
    }

    /**
     * At most one value per [window]: the first value opens a window, and when the window ends
     * the latest value received in it is emitted. So the value that follows a burst is never
     * lost, and the next window opens with the next value.
     */
    @Suppress("UNCHECKED_CAST")
    fun throttle(window: Duration): ActionQueue<T> {
        val downstream = ActionQueue<T>()
        val lock = Any()
        var open = false
        // Held as Any? so the timer can read it after the window; it is cast back to T on emit.
        var latest: Any? = null
        addListener { value ->
            synchronized(lock) {
                latest = value
                // Only the first value of a window schedules a timer, and later ones just replace
                // latest. Example with a 500 ms window: a at 0, b at 100 and c at 200 give c at
                // 500 ms; a lone a gives a at 500 ms; d at 600 opens the next window.
                if (!open) {
                    open = true
                    QueueTimer.schedule(window) {
                        val last = synchronized(lock) {
                            open = false
                            latest
                        }
                        // Emitted outside the lock, so downstream listeners do not run while
                        // holding it.
                        downstream.emit(last as T)
                    }
                }
            }
        }
        return downstream
    }

    /**
     * Collects values and emits them as one list each time [count] of them have come.
     */
    fun buffer(count: Int): ActionQueue<List<T>> {
        val downstream = ActionQueue<List<T>>()
        val collected = ArrayList<T>()
        addListener { value ->
            val full = synchronized(collected) {
                collected.add(value)
                if (collected.size < count) {
                    null
                } else {
                    // A copy is emitted and the buffer is cleared, so later values never change an
                    // emitted list.
                    ArrayList(collected).also { collected.clear() }
                }
            }
            // Emitted outside the lock, so downstream listeners do not block other values being
            // collected.
            if (full != null) downstream.emit(full)
        }
        return downstream
    }
}

/**
 * The one timer thread of the timed operators. Daemon, so it never keeps the process alive.
 */
private object QueueTimer {
    /**
     * A single thread, so the timed deliveries of every queue run one after another.
     */
    private val executor: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "action-queue-timer").apply { isDaemon = true }
        }

    fun schedule(delay: Duration, task: () -> Unit): ScheduledFuture<*> =
        executor.schedule(Runnable { task() }, delay.toMillis(), TimeUnit.MILLISECONDS)
}
