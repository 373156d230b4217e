// Stand-in for Google Play Billing (not served): the billing client under the library's scrambled
// name l_2, with the three helpers the Billing Override Service callback calls. It makes no
// purchase and holds no purchase state.
package com.android.billingclient.api;

import billing.bridge.BillingEventLogger;

import com.google.android.gms.internal.play_billing.J3_2;
import com.google.android.gms.internal.play_billing.Q3_2;

public class l_2 {
    private final BillingEventLogger logger;

    public l_2(BillingEventLogger logger) {
        this.logger = logger;
    }

    /**
     * Whether the Billing Override Service answered with an override: 0 means it set none, so the
     * caller goes on with its normal call.
     */
    public static boolean A1(l_2 client, int overrideResponseCode) {
        return overrideResponseCode != 0;
    }

    /** The result the override stands for, for the request requestId. */
    public static BillingResult C1(l_2 client, int requestId, Integer overrideResponseCode) {
        return m_2.a(overrideResponseCode, "Response code " + overrideResponseCode
                + " set by the Billing Override Service for request " + requestId + ".");
    }

    /** Logs result as an event of eventType for the call code. */
    public static void E1(l_2 client, J3_2 eventType, int code, BillingResult result) {
        client.logger.logSimpleEvent(zzcy.zzb(eventType, code, result, null, Q3_2.BROADCAST_ACTION_UNSPECIFIED));
    }
}
