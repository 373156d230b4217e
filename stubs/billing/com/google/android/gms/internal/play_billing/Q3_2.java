// Stand-in for Google Play Billing (not served): the broadcast action an event came with, under the library's
// scrambled name Q3_2.
package com.google.android.gms.internal.play_billing;

public enum Q3_2 {
    BROADCAST_ACTION_UNSPECIFIED,
    PURCHASES_UPDATED_ACTION,
    LOCAL_PURCHASES_UPDATED_ACTION,
    ALTERNATIVE_BILLING_ACTION,
}
