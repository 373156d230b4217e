/*
 * Wires a fresh chain on each create call: preferences into ClockSettings, those with the config
 * into ClockStore, and that store with the client into ClockService.
 */
package trustedtime

import app.core.runtime.PreferenceStore
import ir.tapsell.mediation.clock.ClockConfig

/**
 * Builds the SNTP clock: its service over [client], caching in [preferences], syncing with the
 * hosts of [config].
 */
class SntpClockFactory(
    private val client: SntpClient,
    private val preferences: PreferenceStore,
    private val config: ClockConfig,
) {
    fun create(): SntpClock = SntpClock(ClockService(ClockStore(ClockSettings(preferences), config), client))
}
