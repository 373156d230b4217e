// Stand-in for Google Play Billing (not served): the detail part of a logged event (the flag the logger sets),
// built by f4_2; the first-commit code reaches it only through B3_2.I() and G3_2.F().
package com.google.android.gms.internal.play_billing;

public final class EventDetail {
    public final boolean flag;

    public EventDetail(boolean flag) {
        this.flag = flag;
    }

    public f4_2 t() {
        return new f4_2(this);
    }
}
