/*
 * Builds the trusted clock once from the core component's config and preference store, and hands
 * it out through a Provider.
 */
package clock

import core.BillboardComponent
import ir.tapsell.mediation.clock.ClockConfig
import ir.tapsell.mediation.clock.TrustedTimeClock
import javax.inject.Provider
import trustedtime.SntpClient
import trustedtime.SntpClockFactory
import trustedtime.TrustedClock

/**
 * The Clock component ("Clock"): the one TrustedTimeClock. It is registered and looked up under
 * this class.
 */
class ClockComponent(core: BillboardComponent) {
    /**
     * Built on the first Provider get. The clock and its factory share one SntpClient and one
     * ClockConfig.
     */
    private val clock by lazy {
        val config = ClockConfig(core.sdkConfig())
        val client = SntpClient()
        TrustedTimeClock(TrustedClock(client, config), SntpClockFactory(client, core.preferenceStore(), config))
    }

    /**
     * Every get returns the same instance.
     */
    val clockProvider: Provider<TrustedTimeClock> = Provider { clock }
}
