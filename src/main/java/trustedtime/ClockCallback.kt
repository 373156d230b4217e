/*
 * Runs the clock component's start step by calling refresh on the initializer's clock.
 */
package trustedtime

import ir.tapsell.mediation.clock.ClockInitializer

/**
 * The Clock component's start: the first sync of both time sources.
 */
class ClockCallback(private val initializer: ClockInitializer) : () -> Unit {
    override fun invoke() {
        initializer.clock.refresh()
    }
}
