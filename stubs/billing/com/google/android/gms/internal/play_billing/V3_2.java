// Stand-in for Google Play Billing (not served): the builder of an X3_2 log context, under the library's
// scrambled name V3_2: p sets the response code, r the elapsed time.
package com.google.android.gms.internal.play_billing;

public final class V3_2 {
    private int responseCode;
    private long elapsedRealtime;

    V3_2(X3_2 from) {
        this.responseCode = from.responseCode;
        this.elapsedRealtime = from.elapsedRealtime;
    }

    public void p(int responseCode) {
        this.responseCode = responseCode;
    }

    public void r(long elapsedRealtime) {
        this.elapsedRealtime = elapsedRealtime;
    }

    public X3_2 i() {
        return new X3_2(responseCode, elapsedRealtime);
    }
}
