// Stand-in for Google Play Billing (not served): the callback of an asynchronous call, told its result (a) or
// its failure (b), under the library's scrambled name I0_2.
package com.google.android.gms.internal.play_billing;

public interface I0_2 {
    void a(Object result);

    void b(Throwable failure);
}
