/*
 * Guards each run by the service's state: only the caller that switches IDLE to SYNCING gets past,
 * and the finally hands the state back on every exit. The three values of an answer are written
 * under a lock on the store, so a reader that locks the same store never sees old and new values
 * mixed.
 */
package trustedtime

import android.os.SystemClock
import logging.LogManager

/**
 * One SNTP sync against the configured hosts; the first valid answer is stored as the cached
 * time. Does nothing while another sync runs or once the service stopped.
 */
class SyncTask(private val service: ClockService) : () -> Unit {
    override fun invoke() {
        if (!service.state.compareAndSet(ClockState.IDLE, ClockState.SYNCING)) return
        try {
            // Recorded before the network call, so a failed attempt still counts as one.
            service.lastSyncAttempt.set(SystemClock.elapsedRealtime())
            val hosts = service.store.timeConfig.ntpHosts
            val response = service.client.requestTime(hosts)
            if (response == null) {
                LogManager.logger.debug(SntpClient.CLOCK_TAG, "Clock sync failed", "Hosts" to hosts)
                // Returning here still runs the finally, so the state goes back to IDLE and the
                // cached values stay as they were.
                return
            }
            synchronized(service.store) {
                val preferences = service.store.settings.preferences
                preferences.putLong("clock_cached_current_time", response.deviceCurrentTime)
                preferences.putLong("clock_cached_elapsed_time", response.deviceElapsedTime)
                preferences.putLong("clock_cached_offset", response.offset)
            }
            LogManager.logger.debug(SntpClient.CLOCK_TAG, "Clock synced", "Offset" to response.offset)
        } finally {
            // Only SYNCING is reset, so a STOPPED set during the sync is kept.
            service.state.compareAndSet(ClockState.SYNCING, ClockState.IDLE)
        }
    }
}
