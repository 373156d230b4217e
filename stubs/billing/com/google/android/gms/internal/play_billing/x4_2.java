// Stand-in for Google Play Billing (not served): the logged record of a request,
// under the library's scrambled name x4_2; the first-commit code only passes it on.
package com.google.android.gms.internal.play_billing;

public final class x4_2 {
}
