// Stand-in for Google Play Billing (not served): a receiver of response codes, under the library's scrambled
// name F4_2.
package com.google.android.gms.internal.play_billing;

public interface F4_2 {
    void b(int responseCode);
}
