/*
 * Serves a trusted current time from an SNTP result cached in preferences, advanced by the
 * device's monotonic elapsed-time clock, and schedules a background resync when the cache is
 * missing or stale. The ClockService is built lazily through ClockServiceInitializer on first use.
 * now returns null until a time is cached, and refresh forces a resync of both the service and
 * trustedClock. Both throw once the service state is STOPPED.
 */
package ir.tapsell.mediation.clock

import trustedtime.CachedTime
import trustedtime.ClockResult
import trustedtime.ClockService
import trustedtime.ClockServiceInitializer
import trustedtime.ClockState
import trustedtime.ClockStore
import trustedtime.SntpClockFactory
import trustedtime.SyncTask
import trustedtime.TrustedClock
import android.os.SystemClock
import app.core.runtime.scheduleNetworkDelayed
import util.Durations.seconds

class TrustedTimeClock(
    private val trustedClock: TrustedClock,
    internal val sntpClockFactory: SntpClockFactory
) {

    /**
     * Built once, on the first call to now or refresh.
     */
    private val lazyComponent =
        lazy(ClockServiceInitializer(this))

    val now: Long? get() {
        val clockService: ClockService = lazyComponent.value.clockService
        if (clockService.state.get() == ClockState.STOPPED) {
            throw IllegalStateException("Service already shutdown")
        }
        val store: ClockStore = clockService.store
        val cachedCurrentTime = store.settings.preferences.getLong("clock_cached_current_time", 0L)
        val cachedElapsedTime = store.settings.preferences.getLong("clock_cached_elapsed_time", 0L)
        val cachedOffset = store.settings.preferences.getLong("clock_cached_offset", 0L)
        // A stored elapsed time of 0 means nothing is cached, so the other two values are ignored.
        var cachedTime: CachedTime? =
            if (cachedElapsedTime == 0L) null
            else CachedTime(cachedCurrentTime, cachedElapsedTime, cachedOffset, store.timeConfig)

        // Drop the cached time when the device clock moved since it was stored
        if (clockService.state.get() == ClockState.IDLE && cachedTime != null &&
            Math.abs(
                cachedTime.currentTime - cachedTime.elapsedTime -
                    (System.currentTimeMillis() - SystemClock.elapsedRealtime())
            ) >= 1000L
        ) {
            // Example: stored 1,000,000 wall and 200 elapsed give 999,800; a later 1,005,000 wall
            // and 5,300 elapsed give 999,700. That 100 ms gap keeps the cache, but a 2 s manual
            // clock change would drop it.
            synchronized(store) {
                val preferences = store.settings.preferences
                preferences.remove("clock_cached_current_time")
                preferences.remove("clock_cached_elapsed_time")
                preferences.remove("clock_cached_offset")
                cachedTime = null
            }
        }

        val cached = cachedTime
        val result: ClockResult?
        if (cached == null) {
            // Without a cache, a sync is scheduled only once minSyncInterval has passed since the
            // last attempt.
            if (SystemClock.elapsedRealtime() - clockService.lastSyncAttempt.get() >= clockService.minSyncInterval) {
                if (clockService.state.get() == ClockState.STOPPED) {
                    throw IllegalStateException("Service already shutdown")
                }
                // This avoids queuing a second SyncTask while one is running, and the task starts
                // after one second.
                if (clockService.state.get() != ClockState.SYNCING) {
                    scheduleNetworkDelayed(seconds(1L), SyncTask(clockService))
                }
            }
            result = null
        } else {
            val cacheAge = SystemClock.elapsedRealtime() - cached.elapsedTime
            // A stale cache still yields a time; age only decides whether to resync.
            if (cacheAge >= clockService.cacheExpiry &&
                SystemClock.elapsedRealtime() - clockService.lastSyncAttempt.get() >= clockService.minSyncInterval
            ) {
                if (clockService.state.get() == ClockState.STOPPED) {
                    throw IllegalStateException("Service already shutdown")
                }
                if (clockService.state.get() != ClockState.SYNCING) {
                    scheduleNetworkDelayed(seconds(1L), SyncTask(clockService))
                }
            }
            val base = cached.currentTime + cached.offset
            // Example: currentTime 1,000,000, offset 50, stored elapsed 200, now 5,200 gives 5,000
            // + 1,000,050 = 1,005,050.
            val now = SystemClock.elapsedRealtime() - cached.elapsedTime + base
            result = ClockResult(now, cacheAge)
        }

        return result?.time
    }

    val trustedClockTime: Long? get() {
        // Comes straight from trustedClock and does not use the cached preferences.
        return trustedClock.lastResult?.time()
    }

    fun refresh() {
        val clockService: ClockService = lazyComponent.value.clockService
        if (clockService.state.get() == ClockState.STOPPED) {
            throw IllegalStateException("Service already shutdown")
        }
        if (clockService.state.get() != ClockState.SYNCING) {
            scheduleNetworkDelayed(seconds(1L), SyncTask(clockService))
        }

        // Runs after the service sync is scheduled, even when one is already in progress.
        trustedClock.refresh()
    }
}
