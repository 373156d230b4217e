/*
 * Robolectric tests for AlternativeBillingOnlyAvailabilityCallback and BillingEventLoggerImpl. The
 * callback turns a reply Bundle into a BillingResult for its listener and logs that result through
 * the logger. The logger stamps every event it writes with the response code from its last call
 * that supplied one.
 */
package billing.bridge

import android.os.Bundle
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.m_2
import com.android.billingclient.api.zzch
import com.google.android.gms.internal.play_billing.B3_2
import com.google.android.gms.internal.play_billing.J3_2
import com.google.android.gms.internal.play_billing.Q3_2
import com.google.android.gms.internal.play_billing.X3_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Reply Bundles reach their listener as results; events keep the last response code. */
@RunWith(RobolectricTestRunner::class)
class BillingBridgeTest {
    private val logger = BillingEventLoggerImpl(RuntimeEnvironment.getApplication(), X3_2())
    private val results = mutableListOf<BillingResult>()
    /**
     * The listener collects each result. The logger is shared, so its writer can be checked after
     * a callback.
     */
    private val callback = AlternativeBillingOnlyAvailabilityCallback({ results += it }, logger, 5, zzch())

    private fun event(code: Int) = B3_2(J3_2.BILLING_RESULT_RECEIVED_FROM_PHONESKY, code, m_2.a(code, ""), null, Q3_2.BROADCAST_ACTION_UNSPECIFIED)

    @Test
    fun bundleWithResponseCodeReachesListenerAsThatResult() {
        // RESPONSE_CODE and DEBUG_MESSAGE become the result's code and debug message.
        callback.a(Bundle().apply { putInt("RESPONSE_CODE", 3); putString("DEBUG_MESSAGE", "unavailable") })
        assertEquals(3, results.single().responseCode)
        assertEquals("unavailable", results.single().debugMessage)
        // The same code also reaches the event that the logger wrote.
        assertEquals(3, logger.logWriter.written.single().billingEvent.result.responseCode)
    }

    @Test
    fun nullBundleReachesListenerAsTheNullBundleResult() {
        callback.a(null)
        assertSame(m_2.h, results.single())
    }

    @Test
    fun loggedEventCarriesTheLastResponseCodeButNotAnEarlierTime() {
        // Only this call passes a code, 7. The two later calls pass none and reuse it.
        logger.logEventWithCodeOnly(event(1), 7)
        logger.logEventWithTimeAndFlag(event(2), 100L, true)
        logger.logSimpleEvent(event(3))
        val (first, timed, last) = logger.logWriter.written
        assertEquals(listOf(7, 7, 7), listOf(first, timed, last).map { it.context.responseCode })
        // The time and flag passed with the second event are carried on that event.
        assertEquals(100L, timed.context.elapsedRealtime)
        assertEquals(true, timed.billingEvent.detail.flag)
        // The third call passes no time, so its elapsedRealtime is 0 rather than the earlier 100.
        assertEquals(0L, last.context.elapsedRealtime)
    }
}
