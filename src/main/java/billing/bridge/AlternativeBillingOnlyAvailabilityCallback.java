/*
 * Turns the Bundle returned for an alternative-billing-only availability query into a
 * BillingResult and gives it to the stored listener once per call of a. A null Bundle yields the
 * constant m_2.h. Otherwise a result is built from the Bundle's contents. The null case and any
 * nonzero code are also sent to the BillingEventLogger with the stored requestCode, always before
 * the listener is called.
 */
package billing.bridge;

import android.os.Bundle;

import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.zzch;
import com.android.billingclient.api.zzcy;
import com.google.android.gms.internal.play_billing.B3_2;
import com.google.android.gms.internal.play_billing.J3_2;
import com.google.android.gms.internal.play_billing.Q3_2;
import com.google.android.gms.internal.play_billing.b0_2;

public final class AlternativeBillingOnlyAvailabilityCallback extends com.google.android.gms.internal.play_billing.j_2 {
    public final AlternativeBillingOnlyAvailabilityListener listener;
    public final BillingEventLogger logger;
    /**
     * Passed to logEventWithCodeOnly on each logged path; BillingEventLoggerImpl writes it into
     * its shared log context, so later records from that logger carry it too.
     */
    public final int requestCode;

    public AlternativeBillingOnlyAvailabilityCallback(
            AlternativeBillingOnlyAvailabilityListener listener, BillingEventLogger logger, int requestCode, zzch zzchVar) {
        this.listener = listener;
        this.logger = logger;
        this.requestCode = requestCode;
    }

    @Override
    public final void a(Bundle response) {
        // A null Bundle cannot be read, so the listener receives the constant m_2.h and the method
        // returns without reaching the parsing below.
        if (response == null) {
            J3_2 eventType = J3_2.NULL_BUNDLE_FROM_IS_ALTERNATIVE_BILLING_ONLY_AVAILABLE_SERVICE_CALL;
            BillingResult result = m_2.h;
            B3_2 eventData = zzcy.zzb(eventType, 14, result, null, Q3_2.BROADCAST_ACTION_UNSPECIFIED);
            this.logger.logEventWithCodeOnly(eventData, this.requestCode);
            
            this.listener.onAlternativeBillingOnlyAvailabilityResponse(result);
            return;
        }

        // The int from b0_2.b and the string from b0_2.k are combined by m_2.a for every non-null
        // Bundle, so the listener gets the Bundle's own values whether the call succeeded or not.
        int responseCode = b0_2.b(response, "BillingClient");
        String debugMessage = b0_2.k(response, "BillingClient");
        BillingResult result = m_2.a(responseCode, debugMessage);

        // A code of 0 is not logged and goes straight to the listener.
        if (responseCode != 0) {
            b0_2.o("BillingClient", "isAlternativeBillingOnlyAvailableAsync() failed. Response code: " + responseCode);
            
            J3_2 eventType = J3_2.BILLING_RESULT_RECEIVED_FROM_PHONESKY;
            B3_2 eventData = zzcy.zzb(eventType, 14, result, null, Q3_2.BROADCAST_ACTION_UNSPECIFIED);
            this.logger.logEventWithCodeOnly(eventData, this.requestCode);
        }

        this.listener.onAlternativeBillingOnlyAvailabilityResponse(result);
    }
}
