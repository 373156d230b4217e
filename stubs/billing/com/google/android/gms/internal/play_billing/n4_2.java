// Stand-in for Google Play Billing (not served): one record for the billing log: the context plus the one thing
// logged, under the library's scrambled name n4_2 (D() gives its builder l4_2).
package com.google.android.gms.internal.play_billing;

public final class n4_2 {
    public final X3_2 context;
    public final O3_2 settings;
    public final t4_2 transaction;
    public final x4_2 request;
    public final B3_2 billingEvent;
    public final G3_2 generalEvent;

    n4_2(X3_2 context, O3_2 settings, t4_2 transaction, x4_2 request, B3_2 billingEvent, G3_2 generalEvent) {
        this.context = context;
        this.settings = settings;
        this.transaction = transaction;
        this.request = request;
        this.billingEvent = billingEvent;
        this.generalEvent = generalEvent;
    }

    public static l4_2 D() {
        return new l4_2();
    }
}
