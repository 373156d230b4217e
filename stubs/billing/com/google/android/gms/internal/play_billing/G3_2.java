// Stand-in for Google Play Billing (not served): a logged general event, under the library's scrambled name
// G3_2 (t() gives its builder D3_2).
package com.google.android.gms.internal.play_billing;

public final class G3_2 {
    public final J3_2 eventType;
    public final EventDetail detail;

    public G3_2(J3_2 eventType) {
        this(eventType, new EventDetail(false));
    }

    G3_2(J3_2 eventType, EventDetail detail) {
        this.eventType = eventType;
        this.detail = detail;
    }

    public D3_2 t() {
        return new D3_2(this);
    }

    public EventDetail F() {
        return detail;
    }
}
