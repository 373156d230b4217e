// Stand-in for Google Play Billing (not served): the library's results under its own scrambled
// name m_2, which the first-commit callbacks import. h is the result for a service reply without
// a Bundle, E the one for a failed Billing Override Service call; both are errors, so neither
// reads as a completed purchase.
package com.android.billingclient.api;

public final class m_2 {
    /** BillingResponseCode.ERROR. */
    private static final int ERROR = 6;

    public static final BillingResult h = a(ERROR, "The billing service replied without a Bundle.");
    public static final BillingResult E = a(ERROR, "The Billing Override Service call failed.");

    private m_2() {
    }

    public static BillingResult a(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }
}
