/*
 * Holds a query outcome in final fields: a response code, a debug message and two raw lists, read
 * back through plain getters.
 */
package billing.bridge;

import java.util.List;

public final class BillingQueryResult {
    public final int responseCode;
    public final String debugMessage;
    public final List purchases;
    public final List productDetails;

    /**
     * Stores the references as given, so nulls are kept and later changes to the caller's lists
     * show through the getters.
     */
    public BillingQueryResult(int responseCode, String debugMessage, List purchases, List productDetails) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
        this.purchases = purchases;
        this.productDetails = productDetails;
    }

    public final int getResponseCode() {
        return this.responseCode;
    }

    public final String getDebugMessage() {
        return this.debugMessage;
    }

    public final List getPurchases() {
        return this.purchases;
    }

    public final List getProductDetails() {
        return this.productDetails;
    }
}
