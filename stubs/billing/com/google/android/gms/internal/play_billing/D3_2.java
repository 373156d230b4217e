// Stand-in for Google Play Billing (not served): the builder of a G3_2 event, under the library's scrambled
// name D3_2.
package com.google.android.gms.internal.play_billing;

public final class D3_2 {
    private final G3_2 from;
    private EventDetail detail;

    D3_2(G3_2 from) {
        this.from = from;
        this.detail = from.detail;
    }

    public void p(f4_2 detail) {
        this.detail = detail.i();
    }

    public G3_2 i() {
        return new G3_2(from.eventType, detail);
    }
}
