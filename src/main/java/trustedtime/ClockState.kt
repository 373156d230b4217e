/*
 * A SyncTask starts only from IDLE and resets only SYNCING, so STOPPED stays.
 */
package trustedtime

/**
 * The clock service's state: IDLE between syncs, SYNCING while a SyncTask runs, STOPPED for good.
 */
enum class ClockState {
    IDLE,
    SYNCING,
    STOPPED,
}
