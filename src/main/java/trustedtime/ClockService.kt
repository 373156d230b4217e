/*
 * Holds the state that SyncTask shares across runs: a flag switched by compare-and-set, and the
 * start of the last attempt.
 */
package trustedtime

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * The SNTP sync's state: what is cached ([store]), whether a sync runs ([state]), when the last
 * one started ([lastSyncAttempt], elapsed time) and the intervals TrustedTimeClock respects.
 */
class ClockService(val store: ClockStore, val client: SntpClient) {
    /**
     * Starts IDLE; a SyncTask can begin only from IDLE.
     */
    val state = AtomicReference(ClockState.IDLE)

    /**
     * Zero until the first attempt; it is set from SystemClock.elapsedRealtime(), so compare it
     * only with that clock.
     */
    val lastSyncAttempt = AtomicLong(0L)

    /**
     * The least time between two sync attempts.
     */
    val minSyncInterval: Long = TimeUnit.MINUTES.toMillis(1)

    /**
     * A cache older than this still gives the time, but starts a sync.
     */
    val cacheExpiry: Long = TimeUnit.MINUTES.toMillis(1)
}
