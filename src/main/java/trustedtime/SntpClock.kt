package trustedtime

/**
 * The SNTP side of TrustedTimeClock, built on first use.
 */
class SntpClock(val clockService: ClockService)
