// Stand-in for Google Play Billing (not served): the builder of a B3_2 event, under the library's scrambled
// name z3_2.
package com.google.android.gms.internal.play_billing;

public final class z3_2 {
    private final B3_2 from;
    private EventDetail detail;

    z3_2(B3_2 from) {
        this.from = from;
        this.detail = from.detail;
    }

    public void q(f4_2 detail) {
        this.detail = detail.i();
    }

    public B3_2 i() {
        return new B3_2(from.eventType, from.code, from.result, from.message, from.action, detail);
    }
}
