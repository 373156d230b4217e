/*
 * Two static helpers that build an event with zzcy.zzb and log it through logEventWithCodeOnly.
 * They differ only in whether a message or null is passed to zzcy.zzb.
 */
package billing.bridge;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.zzcy;
import com.google.android.gms.internal.play_billing.B3_2;
import com.google.android.gms.internal.play_billing.J3_2;
import com.google.android.gms.internal.play_billing.Q3_2;

public abstract class BillingResultLogger {
    /**
     * responseCode goes into the event itself. requestCode goes to the logger, which in
     * BillingEventLoggerImpl also tags later records.
     */
    public static void logBillingResult(J3_2 eventType, BillingResult result, BillingEventLogger logger, int responseCode, int requestCode) {
        B3_2 eventData = zzcy.zzb(eventType, responseCode, result, null, Q3_2.BROADCAST_ACTION_UNSPECIFIED);
        logger.logEventWithCodeOnly(eventData, requestCode);
    }

    public static void logBillingResultWithMessage(J3_2 eventType, BillingResult result, BillingEventLogger logger, int responseCode, int requestCode, String message) {
        B3_2 eventData = zzcy.zzb(eventType, responseCode, result, message, Q3_2.BROADCAST_ACTION_UNSPECIFIED);
        logger.logEventWithCodeOnly(eventData, requestCode);
    }
}
