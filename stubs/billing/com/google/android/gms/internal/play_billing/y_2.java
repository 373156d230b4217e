// Stand-in for Google Play Billing (not served): a receiver of response codes, under the library's scrambled
// name y_2.
package com.google.android.gms.internal.play_billing;

public abstract class y_2 {
    public abstract void b(int responseCode);
}
