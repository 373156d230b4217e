// Stand-in for Google Play Billing (not served): told whether alternative billing only is
// available.
package com.android.billingclient.api;

public interface AlternativeBillingOnlyAvailabilityListener {
    void onAlternativeBillingOnlyAvailabilityResponse(BillingResult billingResult);
}
