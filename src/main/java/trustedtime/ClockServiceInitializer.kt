/*
 * Builds a new SNTP clock from the owner's factory on each invoke.
 */
package trustedtime

import ir.tapsell.mediation.clock.TrustedTimeClock

/**
 * TrustedTimeClock's lazy initializer: the SNTP clock from its factory.
 */
class ClockServiceInitializer(private val owner: TrustedTimeClock) : () -> SntpClock {
    override fun invoke(): SntpClock = owner.sntpClockFactory.create()
}
