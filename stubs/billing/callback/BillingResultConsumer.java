// Stand-in for Google Play Billing (not served): takes the result of a billing call.
package callback;

import com.android.billingclient.api.BillingResult;

public interface BillingResultConsumer {
    void accept(BillingResult result);
}
