/*
 * Points the core config's NTP host list at a local SNTP responder set one hour ahead, then checks
 * the ClockComponent's clock before and after a refresh. After the sync, now is the server time
 * carried forward by elapsed time. Moving Robolectric's elapsed clock away from the wall clock
 * makes now null again. The responder is closed after each test.
 */
package ir.tapsell.mediation.clock

import android.content.Context
import clock.ClockComponent
import ir.tapsell.mediation.core.CoreComponentImpl
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import server.SntpResponder

/** The clock syncs with the configured SNTP host and drops its cache when the boot time moves. */
@RunWith(RobolectricTestRunner::class)
class TrustedTimeClockTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Answers SNTP queries with a time HOUR ms (3,600,000) ahead of the local clock.
     */
    private val responder = SntpResponder(offsetMillis = HOUR)

    @After
    fun close() = responder.close()

    @Test
    fun nowIsServerTimePlusElapsedUntilBootTimeMoves() {
        val core = CoreComponentImpl(context)
        // The host list is placed in sdkConfig before the clock is taken from the component.
        core.sdkConfig().update(mutableMapOf("clockConfig" to mapOf("ntpHosts" to listOf(responder.host))))
        val clock = ClockComponent(core).clockProvider.get()
        // Before any refresh there is no synced time, so now is null.
        assertNull(clock.now)

        clock.refresh()
        // refresh completes off the test thread, so the test polls until now is non-null.
        val synced = await { clock.now }
        val syncedAt = System.currentTimeMillis()
        // Allows 5000 ms either side of wall time plus one hour, for example a sync at 1,000,000
        // expects about 4,600,000.
        assertEquals((syncedAt + HOUR).toDouble(), synced.toDouble(), 5000.0)
        assertEquals((System.currentTimeMillis() + HOUR).toDouble(), await { clock.trustedClockTime }.toDouble(), 5000.0)

        // Elapsed time moving with the wall clock: the cached time goes on.
        val elapsed = System.currentTimeMillis() - syncedAt + 500
        ShadowSystemClock.advanceBy(Duration.ofMillis(elapsed))
        assertEquals(synced + elapsed, clock.now)

        // Elapsed time moving 30 s ahead of the wall clock is a boot change.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30))
        // After the jump, now reads null: the synced time is dropped, not moved 30 s on.
        assertNull(clock.now)
    }

    /**
     * Polls every 20 ms for up to 10 s and returns the first non-null value, otherwise fails with
     * "timed out".
     */
    private fun <T : Any> await(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private companion object {
        const val HOUR = 3_600_000L
    }
}
