// Stand-in for Google Play Billing (not served): the types of logged billing events, under the library's
// scrambled name J3_2 (the ones the first-commit code logs).
package com.google.android.gms.internal.play_billing;

public enum J3_2 {
    BILLING_RESULT_RECEIVED_FROM_PHONESKY,
    NULL_BUNDLE_FROM_IS_ALTERNATIVE_BILLING_ONLY_AVAILABLE_SERVICE_CALL,
    NULL_BUNDLE_FROM_IS_EXTERNAL_PAYMENT_AVAILABLE_SERVICE_CALL,
    BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT,
    BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION,
}
