// Stand-in for Google Play Billing (not served): the context every logged event is written with (the last
// response code and an elapsed time), under the library's scrambled name X3_2 (t() gives its
// builder V3_2).
package com.google.android.gms.internal.play_billing;

public final class X3_2 {
    public final int responseCode;
    public final long elapsedRealtime;

    public X3_2() {
        this(0, 0L);
    }

    X3_2(int responseCode, long elapsedRealtime) {
        this.responseCode = responseCode;
        this.elapsedRealtime = elapsedRealtime;
    }

    public V3_2 t() {
        return new V3_2(this);
    }
}
