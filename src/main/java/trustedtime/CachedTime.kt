package trustedtime

import ir.tapsell.mediation.clock.ClockConfig

/**
 * The last sync as stored: the device's wall and elapsed time when the answer came and the
 * server's offset from the device's clock, in ms.
 */
class CachedTime(val currentTime: Long, val elapsedTime: Long, val offset: Long, val timeConfig: ClockConfig)
