// Stand-in for Google Play Billing (not served): the builder of an EventDetail, under the library's scrambled
// name f4_2.
package com.google.android.gms.internal.play_billing;

public final class f4_2 {
    private boolean flag;

    f4_2(EventDetail from) {
        this.flag = from.flag;
    }

    public void n(boolean flag) {
        this.flag = flag;
    }

    public EventDetail i() {
        return new EventDetail(flag);
    }
}
