package trustedtime

import ir.tapsell.mediation.clock.ClockConfig

/**
 * The synced time's storage ([settings]) and the config it is synced with ([timeConfig]). Reads
 * and writes of the cached values lock on this store.
 */
class ClockStore(val settings: ClockSettings, val timeConfig: ClockConfig)
