// Stand-in for Google Play Billing (not served): builds the logged event for a billing result,
// under the library's scrambled name zzcy.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.B3_2;
import com.google.android.gms.internal.play_billing.J3_2;
import com.google.android.gms.internal.play_billing.Q3_2;

public final class zzcy {
    private zzcy() {
    }

    /** The event of type eventType for result, tagged with code (the call it came from). */
    public static B3_2 zzb(J3_2 eventType, int code, BillingResult result, String message, Q3_2 action) {
        return new B3_2(eventType, code, result, message, action);
    }
}
