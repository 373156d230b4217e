/*
 * Receives the outcome of an asynchronous call to a billing override service. It either turns that
 * outcome into a BillingResult for the consumer or runs the fallback action. In a, the value is
 * checked with l_2.A1 against the stored client; when that returns true, the consumer gets the
 * result from l_2.C1 and the fallback is skipped. In b, one of two event types is logged,
 * depending on whether the failure was a timeout, and the fallback then runs. Each outcome
 * therefore reaches either the consumer or the fallback, never both.
 */
package billing.bridge;

import callback.BillingResultConsumer;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.m_2;
import com.google.android.gms.internal.play_billing.I0_2;
import com.google.android.gms.internal.play_billing.J3_2;
import com.google.android.gms.internal.play_billing.b0_2;

import java.util.Objects;
import java.util.concurrent.TimeoutException;

public final class OverrideServiceCallback implements I0_2 {
    public final int requestId;
    public final BillingResultConsumer resultConsumer;
    public final Runnable fallbackAction;
    public final com.android.billingclient.api.l_2 billingClient;

    public OverrideServiceCallback(com.android.billingclient.api.l_2 billingClient, int requestId, BillingResultConsumer resultConsumer, Runnable fallbackAction) {
        this.requestId = requestId;
        this.resultConsumer = resultConsumer;
        this.fallbackAction = fallbackAction;
        Objects.requireNonNull(billingClient);
        this.billingClient = billingClient;
    }

    @Override
    public final void a(Object responseObj) {
        // The value must be a non-null Integer. Another type fails the cast and null fails the
        // unboxing, and neither case reaches the fallback.
        Integer response = (Integer) responseObj;
        if (com.android.billingclient.api.l_2.A1(this.billingClient, response.intValue())) {
            BillingResult result = com.android.billingclient.api.l_2.C1(this.billingClient, this.requestId, response);
            this.resultConsumer.accept(result);
            return;
        }

        this.fallbackAction.run();
    }

    @Override
    public final void b(Throwable throwable) {
        // Both branches pass 28 and m_2.E to l_2.E1; only the event type and the debug message
        // tell a timeout from any other Throwable.
        if (throwable instanceof TimeoutException) {
            com.android.billingclient.api.l_2.E1(
                    this.billingClient,
                    J3_2.BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT,
                    28,
                    m_2.E);
            
            b0_2.p("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", throwable);
        } else {
            com.android.billingclient.api.l_2.E1(
                    this.billingClient,
                    J3_2.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION,
                    28,
                    m_2.E);
            
            b0_2.p("BillingClientTesting", "An error occurred while retrieving billing override.", throwable);
        }

        this.fallbackAction.run();
    }
}
