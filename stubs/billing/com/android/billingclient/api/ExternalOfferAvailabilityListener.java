// Stand-in for Google Play Billing (not served): told whether external offers are available.
package com.android.billingclient.api;

public interface ExternalOfferAvailabilityListener {
    void onExternalOfferAvailabilityResponse(BillingResult billingResult);
}
