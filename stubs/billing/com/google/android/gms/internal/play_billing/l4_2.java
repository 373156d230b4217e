// Stand-in for Google Play Billing (not served): the builder of an n4_2 log record, under the library's
// scrambled name l4_2.
package com.google.android.gms.internal.play_billing;

public final class l4_2 {
    private X3_2 context;
    private O3_2 settings;
    private t4_2 transaction;
    private x4_2 request;
    private B3_2 billingEvent;
    private G3_2 generalEvent;

    l4_2() {
    }

    public void q(X3_2 context) {
        this.context = context;
    }

    public void p(O3_2 settings) {
        this.settings = settings;
    }

    public void r(t4_2 transaction) {
        this.transaction = transaction;
    }

    public void s(x4_2 request) {
        this.request = request;
    }

    public void n(B3_2 billingEvent) {
        this.billingEvent = billingEvent;
    }

    public void o(G3_2 generalEvent) {
        this.generalEvent = generalEvent;
    }

    public n4_2 i() {
        return new n4_2(context, settings, transaction, request, billingEvent, generalEvent);
    }
}
