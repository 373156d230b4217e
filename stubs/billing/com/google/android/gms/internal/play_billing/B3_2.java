// Stand-in for Google Play Billing (not served): a logged event about a billing result, under the library's
// scrambled name B3_2 (made by zzcy.zzb; t() gives its builder z3_2).
package com.google.android.gms.internal.play_billing;

import com.android.billingclient.api.BillingResult;

public final class B3_2 {
    public final J3_2 eventType;
    /** The call the result came from (the int passed with the event). */
    public final int code;
    public final BillingResult result;
    public final String message;
    public final Q3_2 action;
    public final EventDetail detail;

    public B3_2(J3_2 eventType, int code, BillingResult result, String message, Q3_2 action) {
        this(eventType, code, result, message, action, new EventDetail(false));
    }

    B3_2(J3_2 eventType, int code, BillingResult result, String message, Q3_2 action, EventDetail detail) {
        this.eventType = eventType;
        this.code = code;
        this.result = result;
        this.message = message;
        this.action = action;
        this.detail = detail;
    }

    public z3_2 t() {
        return new z3_2(this);
    }

    public EventDetail I() {
        return detail;
    }
}
