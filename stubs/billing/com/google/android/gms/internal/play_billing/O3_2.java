// Stand-in for Google Play Billing (not served): the logged record of billing settings,
// under the library's scrambled name O3_2; the first-commit code only passes it on.
package com.google.android.gms.internal.play_billing;

public final class O3_2 {
}
