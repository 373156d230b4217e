/*
 * Keeps a second trusted time in memory. refresh queries the hosts through executeNetwork and, on
 * an answer, replaces lastResult with a Reading; the volatile field makes the new Reading visible
 * to other threads.
 */
package trustedtime

import android.os.SystemClock
import app.core.runtime.executeNetwork
import ir.tapsell.mediation.clock.ClockConfig

/**
 * The second trusted time source: the last SNTP answer of the configured hosts, kept in memory
 * only (unlike the clock service's cache) and renewed by [refresh].
 */
class TrustedClock(private val client: SntpClient, private val config: ClockConfig) {

    /**
     * The server's time when the answer came, advanced by the elapsed time since.
     */
    class Reading(private val serverTime: Long, private val elapsedTime: Long) {
        /**
         * Server time at arrival plus the ticks since then: server time 1 000 000 at tick 5 000,
         * read at tick 8 000, gives 1 003 000.
         */
        fun time(): Long = serverTime + SystemClock.elapsedRealtime() - elapsedTime
    }

    /**
     * Null until an answer came; a failed refresh keeps the last one.
     */
    @Volatile
    var lastResult: Reading? = null
        private set

    /**
     * Asks the hosts again, in the background.
     */
    fun refresh() {
        executeNetwork {
            client.requestTime(config.ntpHosts)?.let {
                // Device time at arrival plus the offset is the server's time at that moment,
                // paired with the arrival tick.
                lastResult = Reading(it.deviceCurrentTime + it.offset, it.deviceElapsedTime)
            }
        }
    }
}
