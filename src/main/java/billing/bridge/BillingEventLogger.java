/*
 * Declares the logging calls that the callbacks and helpers in this package make with event,
 * settings, transaction or request data; several variants add a response code, an elapsed time or
 * a boolean flag. Two static fields run initializers once, when the interface is initialized, and
 * one of them passes three broadcast action strings, each paired with a Q3_2 constant, to a0_2.d.
 */
package billing.bridge;

import com.google.android.gms.internal.play_billing.B3_2;
import com.google.android.gms.internal.play_billing.G3_2;
import com.google.android.gms.internal.play_billing.O3_2;
import com.google.android.gms.internal.play_billing.Q3_2;
import com.google.android.gms.internal.play_billing.a0_2;
import com.google.android.gms.internal.play_billing.t4_2;
import com.google.android.gms.internal.play_billing.x4_2;

public interface BillingEventLogger {
    void logEventWithCode(G3_2 eventData, int code);

    void logSettings(O3_2 settings);

    void logEventWithTimeAndFlag(B3_2 eventData, long time, boolean flag);

    void logEventWithCodeAndTime(B3_2 eventData, int code, long time);

    void logTransaction(t4_2 transactionData);

    void logEventWithCodeOnly(B3_2 eventData, int code);

    void logEvent(G3_2 eventData);

    void logRequest(x4_2 requestData);

    void logEventWithDuration(G3_2 eventData, long duration, boolean flag);

    void logEventWithCodeTimeFlag(B3_2 eventData, int code, long time, boolean flag);

    void logSimpleEvent(B3_2 eventData);

    int version = createInitialValue();

    static int createInitialValue() {
        return 0;
    }

    /**
     * Initialized when the interface is first initialized; the interface has no default methods,
     * so loading an implementing class alone does not run registerActions.
     */
    boolean actionsRegistered = registerActions();

    static boolean registerActions() {
        a0_2.d(
                "com.android.vending.billing.PURCHASES_UPDATED", Q3_2.PURCHASES_UPDATED_ACTION,
                "com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED", Q3_2.LOCAL_PURCHASES_UPDATED_ACTION,
                "com.android.vending.billing.ALTERNATIVE_BILLING", Q3_2.ALTERNATIVE_BILLING_ACTION);
        return true;
    }
}
