/*
 * Turns the Bundle returned for an external offer availability query into a BillingResult and
 * gives it to the stored listener once per call of a. A null Bundle yields the constant m_2.h and
 * is logged with 23 in the zzcy.zzb slot. Otherwise the result comes from the Bundle's contents.
 * Only a nonzero code is also logged, always before the listener is called.
 */
package billing.bridge;

import android.os.Bundle;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.zzch;
import com.android.billingclient.api.zzcy;
import com.google.android.gms.internal.play_billing.B3_2;
import com.google.android.gms.internal.play_billing.J3_2;
import com.google.android.gms.internal.play_billing.Q3_2;
import com.google.android.gms.internal.play_billing.b0_2;

public final class ExternalOfferAvailabilityCallback extends com.google.android.gms.internal.play_billing.l_2 {
    public final ExternalOfferAvailabilityListener listener;
    public final BillingEventLogger logger;
    /**
     * Sent with every logged event; BillingEventLoggerImpl keeps it in its shared log context, so
     * later records from that logger carry it as well.
     */
    public final int requestCode;

    public ExternalOfferAvailabilityCallback(
            ExternalOfferAvailabilityListener listener, BillingEventLogger logger, int requestCode, zzch zzchVar) {
        this.listener = listener;
        this.logger = logger;
        this.requestCode = requestCode;
    }

    @Override
    public final void a(Bundle response) {
        // Without a Bundle nothing can be parsed, so the listener receives m_2.h and the method
        // returns early.
        if (response == null) {
            J3_2 eventType = J3_2.NULL_BUNDLE_FROM_IS_EXTERNAL_PAYMENT_AVAILABLE_SERVICE_CALL;
            BillingResult result = m_2.h;
            B3_2 eventData = zzcy.zzb(eventType, 23, result, null, Q3_2.BROADCAST_ACTION_UNSPECIFIED);
            this.logger.logEventWithCodeOnly(eventData, this.requestCode);

            this.listener.onExternalOfferAvailabilityResponse(result);
            return;
        }

        // The result is built from the Bundle's own values for every non-null Bundle, so the
        // listener sees the real code and message even on failure.
        int responseCode = b0_2.b(response, "BillingClient");
        String debugMessage = b0_2.k(response, "BillingClient");
        BillingResult result = m_2.a(responseCode, debugMessage);

        // A code of 0 writes no log entry; any other code is logged once to the debug log and once
        // as an event.
        if (responseCode != 0) {
            b0_2.o("BillingClient", "isExternalOfferAvailableAsync() failed. Response code: " + responseCode);

            J3_2 eventType = J3_2.BILLING_RESULT_RECEIVED_FROM_PHONESKY;
            B3_2 eventData = zzcy.zzb(eventType, 23, result, null, Q3_2.BROADCAST_ACTION_UNSPECIFIED);
            this.logger.logEventWithCodeOnly(eventData, this.requestCode);
        }

        this.listener.onExternalOfferAvailabilityResponse(result);
    }
}
